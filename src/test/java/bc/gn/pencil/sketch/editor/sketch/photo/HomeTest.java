/*
 * Tests the photo-select home screen. Before each test a fresh AdServer starts and its URL goes
 * into a system property; only then is SelectActivity built and resumed, so the activity sees the
 * server from its first lifecycle call. Most tests click a view and then take the intent the click
 * started from the shadow activity's queue. Together they cover the ad grid and its click and
 * download reports, the storage permission step before the gallery opens, the broadcast that opens
 * the editor, the link buttons and the exit dialog.
 */
package bc.gn.pencil.sketch.editor.sketch.photo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import adserver.AdServer;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import bc.gn.pencil.sketch.editor.Looping;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.AppLinks;
import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.TrendingAppActivity;
import bc.gn.pencil.sketch.editor.MyCreationActivity;
import bc.gn.pencil.sketch.editor.R;
import bc.gn.pencil.sketch.editor.sketch.gallery.BucketHomeFragmentActivity;
import bc.gn.pencil.sketch.editor.sketchphoto.pencil.ImageRemake;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Each of these is created anew in openHome() for every test, so counts on the server start
     * from zero in each test.
     */
    private AdServer server;
    private SelectActivity home;
    private ShadowActivity shadowHome;

    @Before
    public void openHome() throws Exception {
        server = new AdServer();
        System.setProperty("ads.server.url", server.url());
        home = Robolectric.buildActivity(SelectActivity.class).setup().get();
        shadowHome = shadowOf(home);
    }

    /**
     * Runs after every test, even a failing one, so the port is freed and no server outlives its
     * test.
     */
    @After
    public void stopServer() {
        server.stop();
    }

    /**
     * Every test that calls this expects exactly three ads; the wait fails the test if the grid
     * shows a different count within the limit.
     */
    private GridView loadedAds() {
        GridView ads = home.findViewById(R.id.ads_gridview);
        assertTrue(Looping.until(5000, () -> ads.getChildCount() == 3));
        return ads;
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each tap sees only
     * what its own click started; it gives null if the click started nothing, as the last check in
     * buttonsOpenTheirScreensAndLinks expects.
     */
    private Intent tap(int id) {
        home.findViewById(id).performClick();
        return shadowHome.getNextStartedActivity();
    }

    @Test
    public void homeGridShowsTheServersAppsAndReportsATap() {
        GridView ads = loadedAds();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_adstext).getVisibility());
        // Clicks the third item (position 2, id 2); the click is expected to be reported to the
        // server under this app's package and the clicked app's package, and to open that app's
        // store page.
        ads.performItemClick(ads.getChildAt(2), 2, 2);
        assertTrue(Looping.until(5000, () -> server.clicks(home.getPackageName(), "com.example.cartoonface") == 1));
        assertEquals("market://details?id=com.example.cartoonface", shadowHome.getNextStartedActivity().getDataString());

        // A download report is expected once the ads load; a second SelectActivity is then built
        // to show that another launch does not report again.
        assertTrue(Looping.until(5000, () -> server.downloads(home.getPackageName()) == 1));
        Robolectric.buildActivity(SelectActivity.class).setup();
        // The condition never holds, so this just waits the full 300 before the count is read
        // again, giving a late second report time to arrive.
        Looping.until(300, () -> false);
        assertEquals(1, server.downloads(home.getPackageName()));
    }

    @Test
    public void pickPhotoAsksForStorageFirstAndAGrantOpensThePicker() {
        // Without the storage permission, the click starts the system's permission request
        // (request code 1) instead of the gallery.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", tap(R.id.PickFromGallery).getAction());
        assertEquals(1, shadowHome.getLastRequestedPermission().requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, shadowHome.getLastRequestedPermission().requestedPermissions[0]);
        // Feeding a granted result for request code 1 back into the activity is what opens the
        // gallery screen here.
        home.onRequestPermissionsResult(1, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(BucketHomeFragmentActivity.class.getName(), shadowHome.getNextStartedActivity().getComponent().getClassName());

        // Once the permission is granted at app level, the same click goes straight to the gallery
        // with no request.
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(BucketHomeFragmentActivity.class.getName(), tap(R.id.PickFromGallery).getComponent().getClassName());
        assertEquals(MyCreationActivity.class.getName(), tap(R.id.llmycreation).getComponent().getClassName());
    }

    @Test
    public void aSelectedPhotoOpensTheEditor() {
        // The action and the "list" extra are what the home screen's receiver handles; the editor
        // is expected to open on the first path only.
        Intent selected = new Intent("lNc_imageSelectedAction");
        selected.putStringArrayListExtra("list", new ArrayList<>(Arrays.asList("/photos/a.jpg", "/photos/b.jpg")));
        home.sendBroadcast(selected);
        // The broadcast is delivered on the main looper, so it has to be run before the started
        // activity can be checked.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult editor = shadowHome.getNextStartedActivityForResult();
        // The editor is started for result with code 5, the screen width as "picresolution", and a
        // single CROP tool.
        assertEquals(5, editor.requestCode);
        assertEquals(ImageRemake.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals("/photos/a.jpg", editor.intent.getDataString());
        assertEquals(home.getResources().getDisplayMetrics().widthPixels, editor.intent.getIntExtra("picresolution", 0));
        assertArrayEquals(new String[]{"CROP"}, editor.intent.getStringArrayExtra("tool_title"));
    }

    @Test
    public void buttonsOpenTheirScreensAndLinks() {
        assertEquals(TrendingAppActivity.class.getName(), tap(R.id.img_trendingApps).getComponent().getClassName());
        assertEquals(AppLinks.developerUrl, tap(R.id.img_more_app).getDataString());
        assertEquals("market://details?id=" + home.getPackageName(), tap(R.id.img_rate_us).getDataString());
        // Sharing goes through a chooser whose EXTRA_INTENT holds the real send intent carrying
        // the credit text.
        Intent chooser = tap(R.id.img_shareApp);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(AppLinks.creditText, share.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(home.getString(R.string.privacy_url), tap(R.id.img_privacy_policy).getDataString());

        Application app = RuntimeEnvironment.getApplication();
        // With no active network, tapping privacy policy is expected to start nothing, so tap
        // returns null.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertNull(tap(R.id.img_privacy_policy));
    }

    @Test
    public void backShowsTheExitDialogWithTheAdsAndYesCloses() {
        // The ads are loaded first because the exit dialog is expected to show the same three
        // apps.
        loadedAds();
        home.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(3, findGrid(dialog.getWindow().getDecorView()).getAdapter().getCount());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Whatever the positive button posts to the main looper runs here, before finishing is
        // checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(home.isFinishing());
    }

    /**
     * Returns the first GridView found in a depth-first, parent-first walk, or null if there is
     * none; the loop condition stops at any view that is not a ViewGroup.
     */
    private static GridView findGrid(View view) {
        if (view instanceof GridView) {
            return (GridView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            GridView grid = findGrid(((ViewGroup) view).getChildAt(i));
            if (grid != null) {
                return grid;
            }
        }
        return null;
    }
}
