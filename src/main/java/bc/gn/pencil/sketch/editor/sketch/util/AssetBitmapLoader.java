package bc.gn.pencil.sketch.editor.sketch.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/**
 * Loads a bitmap from the assets folder, scaled so that its shorter side is the given size.
 */
public class AssetBitmapLoader {

    /**
     * Returns null when the asset is missing or is not an image.
     */
    public static Bitmap load(Context context, String assetName, int size) {
        Bitmap bitmap;
        try (InputStream in = context.getAssets().open(assetName)) {
            bitmap = BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            return null;
        }
        // decodeStream gives null for data that is not an image.
        if (bitmap == null) {
            return null;
        }
        // Scales up or down: a 400x300 asset at size 150 gives 0.5, so 200x150.
        float scale = (float) size / Math.min(bitmap.getWidth(), bitmap.getHeight());
        return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                Math.round(bitmap.getHeight() * scale), true);
    }
}
