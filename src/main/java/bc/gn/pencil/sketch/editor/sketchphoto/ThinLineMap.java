/*
 * Maps thin-line indices 1 to 5 to asset names; the sketch effects use key 2, "line2.png".
 */
package bc.gn.pencil.sketch.editor.sketchphoto;

import java.util.HashMap;

/**
 * Thin lines mapping.
 *
 */
final class ThinLineMap extends HashMap<Integer, String> {

    ThinLineMap() {
        put(1, "line2_1.png");
        put(2, "line2.png");
        put(3, "line2_3.png");
        put(4, "line2_4.png");
        put(5, "line2_5.png");
    }
}
