/*
 * Launches whichever activity the app resolves for the MAIN/LAUNCHER intent, runs it through
 * Robolectric to the resumed state against a local AdServer, waits for the ad grid to fill, and
 * then prints every visible piece of text on its window. The server URL property is set before the
 * activity is built, so anything the activity reads during setup sees it.
 */
package bc.gn.pencil.sketch.editor;

import static org.junit.Assert.assertTrue;

import adserver.AdServer;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: launches the activity the manifest names for MAIN/LAUNCHER against the ad server
 * stand-in and prints what the home screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    @SuppressWarnings("unchecked")
    public void start() throws Exception {
        AdServer server = new AdServer();
        System.setProperty("ads.server.url", server.url());
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives the activity matched for the launcher intent; only its class name
        // is known, so the class is loaded by name, which is why the cast is unchecked.
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(main, 0);
        Activity home = Robolectric.buildActivity((Class<Activity>) Class.forName(launcher.activityInfo.name), main)
                .setup().get();
        GridView ads = home.findViewById(R.id.ads_gridview);
        // The test passes only once the grid has at least one child, which shows that the ad data
        // arrived and was bound within the wait.
        assertTrue(Looping.until(5000, () -> ads.getChildCount() > 0));
        StringBuilder shown = new StringBuilder();
        words(home.getWindow().getDecorView(), shown);
        System.out.println(launcher.activityInfo.name + " shows:" + shown);
        server.stop();
    }

    /**
     * Walks the view tree depth first and adds the text of each TextView (buttons included, since
     * they extend it) on its own indented line; isShown() is false when the view or any ancestor
     * is hidden, so hidden text is left out.
     */
    private static void words(View view, StringBuilder shown) {
        if (view instanceof TextView && view.isShown()) {
            shown.append("\n  ").append(((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                words(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}
