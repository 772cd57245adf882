/*
 * Drives the editor screen end to end. A JPEG is written, then ImageRemake is opened with it and
 * the extras the home screen sends. The test checks the scaled size, a square crop, each sketch
 * style and saving, after which the screen returns the saved file and finishes; a path that can't
 * be read must close the screen at once.
 */
package bc.gn.pencil.sketch.editor.sketchphoto.pencil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.LinearLayout;

import bc.gn.pencil.sketch.editor.GalleryTest;
import bc.gn.pencil.sketch.editor.Looping;
import bc.gn.pencil.sketch.editor.R;

import java.io.File;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ImageRemakeTest {

    /**
     * Passes the same data and extras the home screen is expected to send: the photo path as data,
     * a resolution of 200 and a single CROP tool.
     */
    private static Activity open(String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageRemake.class);
        intent.setData(Uri.parse(path));
        intent.putExtra("picresolution", 200);
        intent.putExtra("tool_title", new String[]{"CROP"});
        return Robolectric.buildActivity(ImageRemake.class, intent).setup().get();
    }

    /**
     * Reads the bitmap shown in img_sketch; the cast assumes the view holds a BitmapDrawable.
     */
    private static Bitmap shown(Activity activity) {
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img_sketch)).getDrawable()).getBitmap();
    }

    @Test
    public void cropsSketchesInEachStyleAndSaves() throws IOException {
        // A 400x300 photo shown at resolution 200 is expected as 200x150, that is, scaled to width
        // 200 with its 4:3 ratio kept.
        File photo = GalleryTest.writeJpeg(new File(RuntimeEnvironment.getApplication().getCacheDir(), "p.jpg"), 400, 300);
        Activity editor = open(photo.getPath());
        assertEquals(200, shown(editor).getWidth());
        assertEquals(150, shown(editor).getHeight());

        ((LinearLayout) editor.findViewById(R.id.layout_tools)).getChildAt(0).performClick();
        // The first tool, CROP, is expected to cut the 200x150 image to a 150x150 square, the
        // length of its shorter side.
        Bitmap cropped = shown(editor);
        assertEquals(150, cropped.getWidth());
        assertEquals(150, cropped.getHeight());

        Bitmap pencil = null;
        // Pencil comes first and last. Each style must replace the shown bitmap within the wait,
        // and the final pencil must equal the first one, which shows that each style works from
        // the cropped photo rather than from the previous style's result.
        for (int style : new int[]{R.id.btn_pencil, R.id.btn_bold, R.id.btn_color, R.id.btn_dark, R.id.btn_soft, R.id.btn_pencil}) {
            Bitmap before = shown(editor);
            editor.findViewById(style).performClick();
            assertTrue(Looping.until(10000, () -> shown(editor) != before));
            assertEquals(150, shown(editor).getWidth());
            assertEquals(150, shown(editor).getHeight());
            assertNotSame(cropped, shown(editor));
            pencil = pencil == null ? shown(editor) : pencil;
        }
        assertTrue("each style starts from the photo", shown(editor).sameAs(pencil));

        editor.findViewById(R.id.btn_save).performClick();
        // Saving is expected to write exactly one file into "Sketch Photo" on external storage,
        // return its file URI with RESULT_OK and finish the screen.
        File[] saved = new File(Environment.getExternalStorageDirectory(), "Sketch Photo").listFiles();
        assertEquals(1, saved.length);
        Bitmap decoded = BitmapFactory.decodeFile(saved[0].getPath());
        assertEquals(150, decoded.getWidth());
        assertEquals(150, decoded.getHeight());
        ShadowActivity shadow = shadowOf(editor);
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        assertEquals(Uri.fromFile(saved[0]), shadow.getResultIntent().getData());
        assertTrue(editor.isFinishing());
    }

    @Test
    public void aPhotoThatCantBeReadClosesTheScreen() {
        assertTrue(open("/no/such/photo.jpg").isFinishing());
    }
}
