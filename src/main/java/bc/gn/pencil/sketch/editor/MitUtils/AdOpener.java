package bc.gn.pencil.sketch.editor.MitUtils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.AppLinks;

/**
 * Opens store pages: an app's page, the developer's page, and this app's own page for rating.
 */
public class AdOpener {

    /**
     * Uses the store app's market link, and the store's web page when no app handles it.
     */
    public static void openAppPage(Activity activity, String packageName) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException e) {
            // Reached only when no installed app handles the market link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
        }
    }

    /**
     * Opens AppLinks.developerUrl as given, with no market-to-web fallback.
     */
    public static void openMoreApps(Activity activity) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(AppLinks.developerUrl)));
    }

    /**
     * Uses this app's own package name, so rating gets the same market-then-web fallback as any
     * app page.
     */
    public static void rateApp(Activity activity) {
        openAppPage(activity, activity.getPackageName());
    }
}
