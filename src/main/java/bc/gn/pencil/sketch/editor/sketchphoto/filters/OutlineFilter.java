/*
 * Builds an outline sketch: inverted gray is min-filtered over a small window, then the source
 * gray is colour-dodged by that result. The minimum comes from blendSrcOver, which on these opaque
 * pixels keeps the darker channel. The radius field sets how many columns to the left are
 * included, while the window always spans one row above and one below.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.filters;

import android.graphics.Bitmap;
import android.graphics.Color;

public final class OutlineFilter extends BaseEffect
{

  int radius = 2;

  public static void grayscale(int[] pixels, int width, int height)
  {
    for(int y = 0; y < height; ++y)
    {
      for(int x = 0; x < width; ++x)
      {
        int index = y * width + x;
        // The three weights add up to 256, so the shift keeps gray within 0..255.
        int gray = (Color.red(pixels[index]) * 28 + Color.green(pixels[index]) * 151 + Color.blue(pixels[index]) * 77) >> 8;

        pixels[index] = Color.rgb(gray, gray, gray);
      }
    }
  }

  public final Bitmap applyOutline(Bitmap src)
  {
    int width = src.getWidth();
    int height = src.getHeight();
    int size = width * height;

    int[] map = new int[size];

    src.getPixels(map, 0, width, 0, 0, width, height);

    for(int y = 0; y < height; ++y)
    {
      for(int x = 0; x < width; ++x)
      {
        int index = y * width + x;
        int red = Color.red(map[index]);
        int green = Color.green(map[index]);
        int blue = Color.blue(map[index]);

        int gray2 = (red * 28 + green * 151 + blue * 77) >> 8;
        int gray3 = 255 - gray2;

        map[index] = Color.rgb(gray3, gray3, gray3);
      }
    }

    int[] pixels =  new int[size];

    RadiusConfig config = new RadiusConfig();
    config.radius = this.radius;

    int index = 0;
    for(int y = 0; y < height; ++y)
    {
      for(int x = 0; x < width; ++x)
      {
        // Starts as opaque white, so any neighbour replaces it. Border pixels see fewer samples
        // because out-of-range rows and columns are skipped; for example, inverted grays 200, 90
        // and 150 give 90.
        int pixel = -1;
        for(int yD = -1; yD <= 1; ++yD)
        {
          int yDy = y + yD;
          if(yDy >= 0 && yDy < height)
          {
            int yDyrgb = yDy * width;
            // Only the left half of the horizontal window, up to the pixel itself, is sampled.
            for(int xD = -config.radius; xD <= 0; ++xD)
            {
              int xDx = x + xD;
              if(xDx >= 0 && xDx < width)
              {
                pixel = ImageUtils.blendSrcOver(pixel, map[xDx + yDyrgb]);
              }
            }
          }
        }

        pixels[index] = pixel;
        index = index + 1;
      }
    }

    // map is reloaded from the source because the loop above overwrote it with inverted gray.
    src.getPixels(map, 0, width, 0, 0, width, height);

    OutlineFilter.grayscale(map, width, height);

    // The dodge result replaces pixels, which then becomes the bitmap content.
    ImageUtils.colorDodge(map, pixels, width, height);

    Bitmap res = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    res.setPixels(pixels, 0, width, 0, 0, width, height);
    System.gc();
    return res;
  }


  public final void setRadius(int radius)
  {
    this.radius = radius;
  }
}
