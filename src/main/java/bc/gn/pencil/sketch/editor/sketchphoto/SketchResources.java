package bc.gn.pencil.sketch.editor.sketchphoto;

import android.graphics.Bitmap;

import java.util.HashMap;

/**
 * The resources used for sketching effects.
 *
 */
public final class SketchResources {

    // Thick line files.
    public static final HashMap<Integer, String> thickLineFiles = new ThickLineMap();

    // Thin line files.
    public static final HashMap<Integer, String> thinLineFiles = new ThinLineMap();

    // Size thresholds.
    public static int[] sizeThresholds = new int[] { 640, 480, 320 };

    /**
     * Picks a resource based on size.
     *
     * @param img The input bitmap image.
     * @param lowRes Low resource ID.
     * @param highRes High resource ID.
     * @return resource ID.
     */
    public static int pickResourceBySize(final Bitmap img, int lowRes, int highRes) {
        // The higher resource is picked only when the shorter side is over 480; 640x480 picks
        // lowRes and 640x481 picks highRes.
        return Math.min(img.getWidth(), img.getHeight()) > 480 ? highRes : lowRes;
    }



}
