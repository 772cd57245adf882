/*
 * Converts a bitmap into a new, opaque, two-level image by cutting a weighted gray at a settable
 * threshold.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.filters;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class ThresholdFilter extends BaseEffect
{
  /**
   * Default cut, replaced through setThreshold; PencilSketch sets 70 and then 140.
   */
  private int threshold = 102;

  /**
   * Produces pure black and white. Gray strictly above threshold becomes
   * white, everything else black, and alpha is dropped.
   */
  public final Bitmap applyThreshold(Bitmap src)
  {
    int w = src.getWidth(), h = src.getHeight();
    int[] pixels = new int[w * h];

    src.getPixels(pixels, 0, w, 0, 0, w, h);

    int r, g, b;
    int average;

    for(int x = 0; x < w; ++x)
    {
      for(int y = 0; y < h; ++y)
      {
        int index = y * w + x;
        int pixel = pixels[index];
        r = (pixel & 0xFF0000) >> 16;
        g = (pixel & 0xFF00) >> 8;
        b = pixel & 0xFF;
        // The weights sum to 256, so the shift yields 0..255; white gives 255*256>>8=255.
        average = ((r * 28) + (g * 151) + (b * 77)) >> 8;
        // With threshold 140, a gray of exactly 140 becomes black.
        if((average) > threshold)
        {
          average = 255;
        }
        else
        {
          average = 0;
        }
        pixels[index] = Color.rgb(average, average, average);
      }
    }


    Bitmap res = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    res.setPixels(pixels, 0, w, 0, 0, w, h);
    System.gc();

    return res;
  }

  public final void setThreshold(int threshold)
  {
    this.threshold = threshold;
  }
}
