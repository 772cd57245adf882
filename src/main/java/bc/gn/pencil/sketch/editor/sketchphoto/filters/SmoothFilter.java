/*
 * Copies a bitmap, optionally remapping each colour channel through lookupTables, and recycles the
 * source on success.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.filters;

import android.graphics.Bitmap;

public final class SmoothFilter extends BaseEffect
{

  /**
   * Indexed [0] red, [1] green, [2] blue, each by a value 0..255; when null, pixels are copied
   * unchanged.
   */
  private int[][] lookupTables;

  public final Bitmap applyLookup(Bitmap src)
  {
    int wt = src.getWidth();
    int ht = src.getHeight();

    int[] pixels = new int[wt * ht];
    src.getPixels(pixels, 0, wt, 0, 0, wt, ht);

    int index = 0;
    for(int y = 0; y < ht; ++y)
    {
      for(int x = 0; x < wt; ++x)
      {
        int color = pixels[index];
        if(lookupTables != null)
        {
          int blue = lookupTables[2][color & 0xFF];
          int alphaRed = (0xFF000000 & color) | (lookupTables[0][color >> 16 & 0xFF] << 16);
          color = (lookupTables[1][color >> 8 & 0xFF] << 8) | alphaRed | blue;
        }
        pixels[index] = color;
        ++index;

      }
    }
    // The tables apply to one call only; later calls copy pixels unchanged.
    lookupTables = null;

    Bitmap res = Bitmap.createBitmap(wt, ht, Bitmap.Config.ARGB_8888);
    if(res == null)
    {
      return src;
    }
    res.setPixels(pixels, 0, wt, 0, 0, wt, ht);
    // Callers must not use src after this; it survives only when createBitmap returned null.
    src.recycle();

    System.gc();
    return res;
  }
}
