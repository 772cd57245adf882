/*
 * Loads a native library when the class is initialized and exposes one native method whose string
 * callers use as a base address.
 */
package bc.gn.pencil.sketch.editor.MitUtils;

import android.content.Context;

public class LoadMakSekure {
    Context context;

    public native String MitAdsService();

    static {
        System.loadLibrary("MakSekure");
    }

    public LoadMakSekure(Context c){
        context = c;
    }
}
