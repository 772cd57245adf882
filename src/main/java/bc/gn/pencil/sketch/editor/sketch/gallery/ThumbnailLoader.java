/*
 * Decodes the first given path into the image view at a reduced size, first reading only the image
 * bounds to pick a sample size, then decoding the pixels.
 */
package bc.gn.pencil.sketch.editor.sketch.gallery;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

/**
 * Shows an image file in a view, decoded at about the given size.
 */
public class ThumbnailLoader {
    private ImageView imageView;
    private int size;

    public ThumbnailLoader(Context context, ImageView imageView, int size) {
        this.imageView = imageView;
        this.size = size;
    }

    public void load(ThumbnailLoadType type, String[] paths) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only pass fills outWidth and outHeight without decoding any pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(paths[0], options);
        // The shorter side divided by size gives the sample size, never below 1; a 1200x800 file
        // with size 200 gives 800 / 200 = 4. The max(1, size) keeps a size of 0 from dividing by
        // zero.
        options.inSampleSize = Math.max(1, Math.min(options.outWidth, options.outHeight) / Math.max(1, size));
        options.inJustDecodeBounds = false;
        imageView.setImageBitmap(BitmapFactory.decodeFile(paths[0], options));
    }
}
