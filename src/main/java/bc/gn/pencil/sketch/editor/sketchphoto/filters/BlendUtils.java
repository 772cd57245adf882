/*
 * Whole-bitmap helpers for the sketch effects: a scaled ARGB_8888 copy, Porter-Duff blends of one
 * bitmap or drawable over another, a pass that moves each channel toward white, and a gray layer
 * whose tones are lifted to start at a given level. adjustLevel and the blend methods change the
 * bitmap they are given in place; toBaseLayer and createLevelLayer return new bitmaps.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.filters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;

/**
 * Layer helpers of the sketch effects: copies, blends and tone changes of whole bitmaps.
 */
public final class BlendUtils
{

  public static Bitmap toBaseLayer(Bitmap src, double scale)
  {
    // Sizes are rounded, so a 101x51 source at scale 0.5 gives round(50.5) = 51 by round(25.5) =
    // 26.
    int width = (int) Math.round(src.getWidth() * scale);
    int height = (int) Math.round(src.getHeight() * scale);
    Bitmap res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    // The whole source is stretched into the new bitmap with bitmap filtering.
    new Canvas(res).drawBitmap(src, null, new Rect(0, 0, width, height), new Paint(Paint.FILTER_BITMAP_FLAG));
    return res;
  }

  public static void blendDrawable(Context context, Bitmap target, int drawableId, PorterDuff.Mode mode)
  {
    // The texture is decoded at full resource size and then stretched over the target by blend.
    Bitmap texture = BitmapFactory.decodeResource(context.getResources(), drawableId);
    blend(texture, target, mode);
    // Recycled right after the blend, since nothing else holds this decoded texture.
    texture.recycle();
  }

  /**
   * Draws src, stretched over dst, into dst with the given mode.
   */
  public static void blend(Bitmap src, Bitmap dst, PorterDuff.Mode mode)
  {
    Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    paint.setXfermode(new PorterDuffXfermode(mode));
    // The destination rect covers all of dst, so a src of any size is stretched over the full
    // target.
    new Canvas(dst).drawBitmap(src, null, new Rect(0, 0, dst.getWidth(), dst.getHeight()), paint);
  }

  /**
   * Moves each colour channel percent of the way toward 255 and keeps alpha: percent 50 turns a
   * channel of 100 into round(100 + 155 * 50 / 100) = round(177.5) = 178; percent 0 leaves the
   * bitmap unchanged.
   */
  public static void adjustLevel(Bitmap bitmap, float percent)
  {
    int w = bitmap.getWidth(), h = bitmap.getHeight();
    int[] pixels = new int[w * h];
    bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
    for(int i = 0; i < pixels.length; ++i)
    {
      int c = pixels[i];
      pixels[i] = Color.argb(Color.alpha(c), toWhite(Color.red(c), percent), toWhite(Color.green(c), percent),
          toWhite(Color.blue(c), percent));
    }
    bitmap.setPixels(pixels, 0, w, 0, 0, w, h);
  }

  /**
   * Returns an opaque gray copy where each tone is mapped into level..255, so level sets the
   * darkest gray in the layer.
   */
  public static Bitmap createLevelLayer(Bitmap src, int level)
  {
    int w = src.getWidth(), h = src.getHeight();
    int[] pixels = new int[w * h];
    src.getPixels(pixels, 0, w, 0, 0, w, h);
    OutlineFilter.grayscale(pixels, w, h);
    for(int i = 0; i < pixels.length; ++i)
    {
      // Only the blue channel is read after OutlineFilter.grayscale. Integer math: level 100 and
      // blue 200 give 100 + 200 * 155 / 255 = 100 + 121 = 221; blue 0 gives the level itself and
      // blue 255 gives 255.
      int gray = level + Color.blue(pixels[i]) * (255 - level) / 255;
      // Color.rgb makes each pixel opaque, so the source's alpha is not carried into the layer.
      pixels[i] = Color.rgb(gray, gray, gray);
    }
    Bitmap res = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    res.setPixels(pixels, 0, w, 0, 0, w, h);
    return res;
  }

  private static int toWhite(int channel, float percent)
  {
    // The raw result goes through ImageUtils.clamp before being stored as a channel.
    return ImageUtils.clamp(Math.round(channel + (255 - channel) * percent / 100f));
  }
}
