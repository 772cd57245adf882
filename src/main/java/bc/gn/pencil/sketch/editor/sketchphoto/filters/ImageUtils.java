/*
 * Per-pixel helpers on packed ARGB ints, used by the sketch filters.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.filters;

import android.graphics.Color;

public final class ImageUtils
{

  public static int clamp(int num)
  {
    if(num < 0)
    {
      return 0;
    }
    else
    {
      return num <= 255 ? num : 255;
    }
  }


  /**
   * Takes the per-channel minimum of top and bottom; with an opaque top, that minimum is the
   * result. Otherwise it is mixed with the bottom by the top's alpha. For example, A1=128 over an
   * opaque bottom gives A2Rate=127, R=(R*128+R2*127)/255 and alpha 255.
   */
  public static int blendSrcOver(int top, int bot)
  {
    int A1 = top >> 24 & 255;
    int A2 = bot >> 24 & 255;
    int R2 = bot >> 16 & 255;
    int G2 = bot >> 8 & 255;
    int B2 = bot & 255;

    int R = Math.min(top >> 16 & 255, R2);
    int G = Math.min(top >> 8 & 255, G2);
    int B = Math.min(top & 255, B2);

    if(A1 != 255)
    {
      int A = A1;
      int A2Rate = (255 - A) * A2 / 255;
      R = clamp((R * A + R2 * A2Rate) / 255);
      G = clamp((G * A + G2 * A2Rate) / 255);
      B = clamp((B * A + B2 * A2Rate) / 255);
      A1 = clamp(A + A2Rate);
    }

    return A1 << 24 | R << 16 | G << 8 | B;
  }

  /**
   * Writes the dodge of base a by blend b back into b with alpha 255; each index is independent,
   * so the column-major order does not matter.
   */
  public static void colorDodge(int[] a, int[] b, int width, int height)
  {
    for(int x = 0; x < width; ++x)
    {
      for(int y = 0; y < height; ++y)
      {
        int index = y * width + x;
        int color1 = a[index];
        int color2 = b[index];
        int r1 = Color.red(color1);
        int g1 = Color.green(color1);
        int b1 = Color.blue(color1);

        int res = Color.argb(
            255,
            dodgeChannel(r1, Color.red(color2)),
            dodgeChannel(g1, Color.green(color2)),
            dodgeChannel(b1, Color.blue(color2))
        );
        b[index] = res;

      }
    }
  }


  private static int dodgeChannel(int c1, int c2)
  {
    // As c2 nears 255 the divisor nears 1 and the result clamps to 255; for example, c1=100 and
    // c2=128 give 12800/128+100=200.
    int result = c1 * c2 / (256 - c2) + c1;
    return result > 255 ? 255 : result;
  }
}
