/*
 * Runs the trending screen against a local AdServer and checks the app names shown, the click and
 * download reports the server counts, the offline and failed-answer layouts, and AdOpener's switch
 * from the market link to the web store page. Each test gets a fresh server whose URL is put in
 * the ads.server.url property and is stopped afterwards. Waits go through Looping.until so the
 * main looper keeps running.
 */
package bc.gn.pencil.sketch.editor.MitUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import bc.gn.pencil.sketch.editor.Looping;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import bc.gn.pencil.sketch.editor.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Package name under which the server counts clicks and downloads for this app.
     */
    private static final String APP = "bc.gn.pencil.sketch.editor";
    private AdServer server;

    @Before
    public void startServer() throws Exception {
        server = new AdServer();
        // Points ads.server.url at the fresh server before each test; stopServer shuts it down
        // after.
        System.setProperty("ads.server.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    private static GridView showTrending() {
        Activity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.ads_gridview);
        // Waits up to 5 seconds for the server's two apps to be laid out in the grid.
        assertTrue(Looping.until(5000, () -> grid.getChildCount() == 2));
        return grid;
    }

    private static String appName(GridView grid, int position) {
        return ((TextView) grid.getChildAt(position).findViewById(R.id.txt_grid_appname)).getText().toString();
    }

    @Test
    public void trendingShowsTheServersAppsAndReportsATap() {
        GridView grid = showTrending();
        // Names must appear in this order, one per cell.
        assertEquals("Blur Background", appName(grid, 0));
        assertEquals("Face Swap", appName(grid, 1));
        Activity activity = (Activity) grid.getContext();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layout_adstext).getVisibility());

        // Tapping cell 1 must report one click for that app and open its market link.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        assertTrue(Looping.until(5000, () -> server.clicks(APP, "com.example.faceswap") == 1));
        // The store page opens through a VIEW intent on the market URI built by
        // AdOpener.openAppPage.
        Intent market = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.faceswap", market.getDataString());
    }

    @Test
    public void onlyTheFirstLaunchReportsADownload() {
        showTrending();
        // The first launch must report one download.
        assertTrue(Looping.until(5000, () -> server.downloads(APP) == 1));
        showTrending();
        // Runs the looper for about 300 ms so a second report, if sent, would reach the server
        // before the count is checked.
        Looping.until(300, () -> false);
        assertEquals(1, server.downloads(APP));
    }

    @Test
    public void offlineShowsTheNoInternetLayoutAndAsksNothing() {
        Context app = RuntimeEnvironment.getApplication();
        // A null active network makes AdConfig.isNetworkConnected return false.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        Activity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_internet_layout).getVisibility());
        Looping.until(300, () -> false);
        // Offline, the screen must send no request at all.
        assertEquals(0, server.requests.get());
    }

    @Test
    public void anUnsuccessfulAnswerLeavesTheGridHidden() {
        // Removes the server's entry under this key, so the trending request gets an unsuccessful
        // answer.
        server.ads.remove("4");
        Activity activity = Robolectric.buildActivity(TrendingAppActivity.class).setup().get();
        assertTrue(Looping.until(5000, () -> server.requests.get() > 0));
        Looping.until(300, () -> false);
        // After an unsuccessful answer, neither the grid nor the no-internet layout may show.
        assertEquals(View.GONE, activity.findViewById(R.id.ads_gridview).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.no_internet_layout).getVisibility());
    }

    @Test
    public void storePageFallsBackToTheWebWhenNothingHandlesTheMarketLink() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With activity checks on, starting an intent that no activity handles throws
        // ActivityNotFoundException.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packageManager = shadowOf(activity.getPackageManager());
        ComponentName browser = new ComponentName("com.example.browser", "com.example.browser.Browser");
        // Registers a browser that handles only https VIEW intents, so the market link resolves to
        // nothing and the fallback must run.
        packageManager.addActivityIfNotPresent(browser);
        IntentFilter web = new IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_DEFAULT);
        web.addDataScheme("https");
        packageManager.addIntentFilterForActivity(browser, web);

        AdOpener.openAppPage(activity, "com.example.collage");
        // The started intent must be the web store page for the same package.
        assertEquals("https://play.google.com/store/apps/details?id=com.example.collage",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }
}
