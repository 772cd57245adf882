package bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import bc.gn.pencil.sketch.editor.MitUtils.AppController;

/**
 * Connection check that needs no Context argument.
 */
public class AdConfig {

    /**
     * True when the active network is connected; asks the application, so it works from any
     * screen once the application is created.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager manager = (ConnectivityManager) AppController.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, which counts as not connected.
        NetworkInfo networkInfo = manager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected();
    }
}
