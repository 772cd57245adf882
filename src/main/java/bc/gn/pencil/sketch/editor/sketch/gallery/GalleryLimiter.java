package bc.gn.pencil.sketch.editor.sketch.gallery;

/**
 * How many photos the picker may select.
 */
public class GalleryLimiter {
    /**
     * Starts at 0, so every photo is refused until setLimit is called.
     */
    private static int limit;

    public static void setLimit(int limit) {
        GalleryLimiter.limit = limit;
    }

    public static int getLimit() {
        return limit;
    }
}
