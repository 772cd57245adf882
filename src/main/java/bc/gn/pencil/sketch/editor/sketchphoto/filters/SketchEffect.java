/*
 * Makes a sketch by colour-dodging a grayscale copy of the source with a blurred negative of that
 * copy. Where the blur changes little, the dodge comes out near white; where it does change the
 * negative, the result drops darker.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.filters;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class SketchEffect extends BaseEffect
{

  int blurRadius = 6;

  public final Bitmap applySketch(Bitmap src)
  {
    int width = src.getWidth();
    int height = src.getHeight();
    int size = width * height;

    int[] mapSource = new int[size];
    int[] mapDest = new int[size];
    src.getPixels(mapSource, 0, width, 0, 0, width, height);

    int index = 0;
    for(int y = 0; y < height; ++y)
    {
      for(int x = 0; x < width; ++x)
      {
        index = y * width + x;
        int r = Color.red(mapSource[index]);
        int g = Color.green(mapSource[index]);
        int b = Color.blue(mapSource[index]);

        int gray = (r * 28 + g * 151 + b * 77) >> 8;

        mapSource[index] = Color.rgb(gray, gray, gray);
      }
    }

    for(int y = 0; y < height; ++y)
    {
      for(int x = 0; x < width; ++x)
      {
        index = y * width + x;
        // The pixel is already gray, so its blue channel equals the gray value.
        int grey = 255 - Color
            .blue(mapSource[index]);
        mapDest[index] = Color.rgb(grey, grey, grey);
      }

    }

    BlurEffect blurEffect = new BlurEffect();
    blurEffect.radius = this.blurRadius;
    // With blurRadius 0 or less the blur returns at once; gray 100 with negative 155 then dodges
    // to 100*155/101+100=253, nearly white.
    blurEffect.blur(mapDest, width, height);

    ImageUtils.colorDodge(mapSource, mapDest, width, height);

    Bitmap res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    res.setPixels(mapDest, 0, width, 0, 0, width, height);

    System.gc();
    return res;
  }

  public final void setRadius(int radius)
  {
    blurRadius = radius;
  }
}
