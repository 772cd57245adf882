package bc.gn.pencil.sketch.editor.sketch.gallery;

/**
 * Where a thumbnail comes from.
 */
public enum ThumbnailLoadType {
    /**
     * The only value; load reads its paths as file paths whatever the type.
     */
    FILE
}
