/*
 * Maps thick-line sizes 3, 6, 9, 12 and 15 to asset file names; SketchResources.thickLineFiles
 * holds an instance.
 */
package bc.gn.pencil.sketch.editor.sketchphoto;

import java.util.HashMap;

/**
 * Thick lines mapping.
 *
 */
final class ThickLineMap extends HashMap<Integer, String> {

    ThickLineMap() {
        put(3, "line_3.png");
        put(6, "line.png");
        put(9, "line_9.png");
        put(12, "line_12.png");
        put(15, "line_15.png");
    }
}
