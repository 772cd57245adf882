/*
 * Tests the My Creation screen and the photo picker against files written to disk. The My Creation
 * tests put JPEGs in the "Sketch Photo" folder and check the thumbnails, the banner and the
 * empty-folder toast. The picker tests fill the Photos provider with two JPEGs, set a limit, tap
 * cells through the shared grid field and read the last broadcast to see which paths Done sent and
 * in what order. Looping.until runs the main looper while waiting for layout and background work.
 */
package bc.gn.pencil.sketch.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import bc.gn.pencil.sketch.editor.sketch.gallery.BucketHomeFragmentActivity;
import bc.gn.pencil.sketch.editor.sketch.gallery.GalleryLimiter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GalleryTest {

    /** Writes a small JPEG of the given size, a dark square on a light ground. */
    public static File writeJpeg(File file, int width, int height) throws IOException {
        // Creates the parent folder first, so the Sketch Photo folder need not exist before the
        // test.
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.rgb(230, 220, 200));
        Paint dark = new Paint();
        dark.setColor(Color.rgb(60, 40, 30));
        // The dark square covers the middle half: on 40x30 it runs from (10, 7.5) to (30, 22.5).
        new Canvas(bitmap).drawRect(width / 4f, height / 4f, width * 3 / 4f, height * 3 / 4f, dark);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return file;
    }

    /** The device's photo store, as the test fills it. */
    public static class Photos extends ContentProvider {
        /**
         * Static so openPicker can fill it before the provider is created; each query reads it.
         */
        static String[] paths = {};

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Sort order and selection are ignored, so rows come back in array order and grid
            // position i is paths[i]. Each row has one value, which fits a single-column
            // projection such as the picker's.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void myCreationShowsEachSavedSketchAndHidesTheUnfilledBanner() throws IOException {
        // The same folder ImageRemake saves into on external storage.
        File folder = new File(Environment.getExternalStorageDirectory(), "Sketch Photo");
        writeJpeg(new File(folder, "one.jpg"), 40, 30);
        writeJpeg(new File(folder, "two.jpg"), 30, 40);
        Activity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        GridView grid = activity.findViewById(R.id.my_hopps_recycler_view);
        View banner = activity.findViewById(R.id.adsview);
        // Waits up to 3 seconds for both thumbnails to be laid out and the banner to be gone.
        assertTrue(Looping.until(3000, () -> grid.getChildCount() == 2 && banner.getVisibility() == View.GONE));
        for (int i = 0; i < 2; i++) {
            // A drawable on each cell shows that its JPEG was loaded.
            ImageView thumbnail = grid.getChildAt(i).findViewById(R.id.imageViewFromMediaChooserGridItemRowView);
            assertNotNull(thumbnail.getDrawable());
        }
    }

    @Test
    public void myCreationWithoutTheFolderToastsAndShowsNothing() {
        Activity activity = Robolectric.buildActivity(MyCreationActivity.class).setup().get();
        // With no Sketch Photo folder, the screen must show exactly this toast and an empty grid.
        assertEquals("No file Found Please Create Video", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((GridView) activity.findViewById(R.id.my_hopps_recycler_view)).getCount());
    }

    /**
     * Grid of the most recently opened picker; tap uses it, so openPicker must run first.
     */
    private GridView grid;

    private Activity openPicker(int limit) throws IOException {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        Photos.paths = new String[]{writeJpeg(new File(dir, "a.jpg"), 20, 20).getPath(),
                writeJpeg(new File(dir, "b.jpg"), 20, 20).getPath()};
        // Registers Photos under MediaStore's authority, so the picker's media query is answered
        // by this provider.
        Robolectric.setupContentProvider(Photos.class, MediaStore.AUTHORITY);
        // The limit is set before the activity is built, and the picker reads it on each tap.
        GalleryLimiter.setLimit(limit);
        Activity picker = Robolectric.buildActivity(BucketHomeFragmentActivity.class).setup().get();
        grid = picker.findViewById(R.id.gallery_grid);
        // Waits until both photo cells exist so tap can reach them by index.
        assertTrue(Looping.until(3000, () -> grid.getChildCount() == 2));
        return picker;
    }

    private void tap(int... taps) {
        for (int tap : taps) {
            // Passes the cell, its position and an id equal to the position, which reaches the
            // picker's item click listener.
            grid.performItemClick(grid.getChildAt(tap), tap, tap);
        }
        // Waits for the layout pass after the checked state changes, so isActivated reflects it.
        assertTrue(Looping.until(1000, () -> !grid.isLayoutRequested()));
    }

    private List<String> pick(int limit, int... taps) throws IOException {
        Activity picker = openPicker(limit);
        tap(taps);
        picker.findViewById(R.id.btn_done).performClick();
        // Done must close the picker once something is chosen.
        assertTrue(picker.isFinishing());
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        // Takes the most recent broadcast, the one Done just sent.
        Intent selected = sent.get(sent.size() - 1);
        assertEquals("lNc_imageSelectedAction", selected.getAction());
        return selected.getStringArrayListExtra("list");
    }

    @Test
    public void pickerSendsThePathsInTheOrderChosen() throws IOException {
        // Tapping photo 1 and then photo 0 must send paths[1] before paths[0].
        List<String> chosen = pick(20, 1, 0);
        assertEquals(Arrays.asList(Photos.paths[1], Photos.paths[0]), chosen);
    }

    @Test
    public void pickerSelectsNoMoreThanTheLimit() throws IOException {
        // With limit 1, the second tap is refused with a toast and photo 1 stays unchecked.
        List<String> chosen = pick(1, 0, 1);
        assertEquals(Arrays.asList(Photos.paths[0]), chosen);
        assertEquals("You can select up to 1 photos", ShadowToast.getTextOfLatestToast());
        assertTrue(grid.getChildAt(0).isActivated());
        assertFalse(grid.getChildAt(1).isActivated());
    }

    @Test
    public void aTappedPhotoShowsAsChosenUntilTappedAgain() throws IOException {
        openPicker(20);
        tap(0);
        assertTrue(grid.getChildAt(0).isActivated());
        // A second tap on the same cell must clear its checked state.
        tap(0);
        assertFalse(grid.getChildAt(0).isActivated());
    }

    @Test
    public void doneWithNothingChosenSendsNothingAndKeepsThePickerOpen() throws IOException {
        // With nothing chosen, Done must keep the picker open, send no broadcast and show a toast.
        Activity picker = openPicker(20);
        picker.findViewById(R.id.btn_done).performClick();
        assertFalse(picker.isFinishing());
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
        assertEquals("Choose a photo first", ShadowToast.getTextOfLatestToast());
    }
}
