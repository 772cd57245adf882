/*
 * Tests the sketch styles and the filters they are built from, on small synthetic grey bitmaps.
 * bitmap() fills a bitmap from a cycle of grey levels and photo() draws a light picture with a
 * dark square. assertSketch checks a whole style by its properties: the size is kept, the
 * background stays light, the square stays clearly darker and the image changes. The filter tests
 * pin exact pixel values, so a change to rounding or to a filter's rule shows up as a number.
 */
package bc.gn.pencil.sketch.editor.sketchphoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Handler;
import android.os.Looper;

import bc.gn.pencil.sketch.editor.R;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.BlendUtils;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.BlurEffect;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.ImageUtils;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.OutlineFilter;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.SketchEffect;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.SmoothFilter;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.ThresholdFilter;

import java.io.File;
import java.io.FileOutputStream;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SketchEngineTest {

    /**
     * The greys repeat across the pixels in row order: bitmap(2, 1, 100, 101) gives a left pixel
     * of 100 and a right pixel of 101, and a single grey fills the whole bitmap. At least one grey
     * is required, since the index is taken modulo the count.
     */
    static Bitmap bitmap(int w, int h, int... greys) {
        int[] pixels = new int[w * h];
        for (int i = 0; i < pixels.length; i++) {
            int g = greys[i % greys.length];
            pixels[i] = Color.rgb(g, g, g);
        }
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        b.setPixels(pixels, 0, w, 0, 0, w, h);
        return b;
    }

    /** A light photo (220) with a dark square (40) in its middle. */
    static Bitmap photo() {
        // The square covers x and y from 20 to 39, so (30, 30) lies in it and (5, 5) lies well
        // outside it.
        Bitmap b = bitmap(60, 60, 220);
        for (int x = 20; x < 40; x++) {
            for (int y = 20; y < 40; y++) {
                b.setPixel(x, y, Color.rgb(40, 40, 40));
            }
        }
        return b;
    }

    private static void assertSketch(Function<Bitmap, Bitmap> style) {
        Bitmap input = photo();
        // The style gets a mutable copy, so input stays untouched for the sameAs check at the end.
        Bitmap sketch = style.apply(input.copy(Bitmap.Config.ARGB_8888, true));
        assertEquals(60, sketch.getWidth());
        assertEquals(60, sketch.getHeight());
        // Every pixel is grey, so the red channel stands for the whole colour. The 220 background
        // must stay above 180, and the centre must be at least 40 below it.
        int background = Color.red(sketch.getPixel(5, 5));
        assertTrue("background " + background, background > 180);
        assertTrue(Color.red(sketch.getPixel(30, 30)) < background - 40);
        assertFalse(sketch.sameAs(input));
    }

    @Test
    public void eachStyleSketchesThePhoto() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Handler handler = new Handler(Looper.getMainLooper());
        assertSketch(new PencilSketch(activity, handler)::pencilSketch);
        assertSketch(new BoldSketchEffect(activity, handler)::applyBoldSketch);
        assertSketch(new ColorSketchEffect(activity, handler)::applyColorSketch);
        assertSketch(new DarkSketchEffect(activity, handler)::applyDarkSketch);
        assertSketch(new SoftSketchEffect(activity, handler)::applySoftSketch);
    }

    /** An activity whose assets, once set, hold only the thin-line texture "line2.png". */
    public static class LinedActivity extends Activity {
        AssetManager lines;

        @Override
        public AssetManager getAssets() {
            return lines != null ? lines : super.getAssets();
        }
    }

    @Test
    public void darkSketchUsesALoadedThinLineTexture() throws Exception {
        // A zip with an assets/line2.png entry, here a plain white 60x60 PNG, is added as an asset
        // path, so the dark sketch can open that texture by name.
        File apk = File.createTempFile("lines", ".zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
            zip.putNextEntry(new ZipEntry("assets/line2.png"));
            bitmap(60, 60, 255).compress(Bitmap.CompressFormat.PNG, 100, zip);
        }
        LinedActivity activity = Robolectric.buildActivity(LinedActivity.class).setup().get();
        activity.lines = new AssetManager();
        activity.lines.addAssetPath(apk.getPath());
        assertSketch(new DarkSketchEffect(activity, new Handler(Looper.getMainLooper()))::applyDarkSketch);
    }

    @Test
    public void thresholdTurnsOnlyGreysAboveItWhite() {
        ThresholdFilter filter = new ThresholdFilter();
        // With threshold 100, grey 100 stays black and 101 turns white, so only values strictly
        // above the threshold become white.
        filter.setThreshold(100);
        Bitmap out = filter.applyThreshold(bitmap(2, 1, 100, 101));
        assertEquals(Color.BLACK, out.getPixel(0, 0));
        assertEquals(Color.WHITE, out.getPixel(1, 0));
    }

    @Test
    public void flatImagesStayFlatAndRadiusZeroSkipsTheBlur() {
        // A uniform input must give a uniform sketch, and blurring a uniform array in place must
        // leave every value at 90.
        Bitmap sketch = new SketchEffect().applySketch(bitmap(8, 8, 128));
        int[] flat = new int[64];
        java.util.Arrays.fill(flat, Color.rgb(90, 90, 90));
        new BlurEffect().blur(flat, 8, 8);
        for (int i = 0; i < 64; i++) {
            assertEquals(sketch.getPixel(0, 0), sketch.getPixel(i % 8, i / 8));
            assertEquals(Color.rgb(90, 90, 90), flat[i]);
        }
        SketchEffect noBlur = new SketchEffect();
        // With radius 0 the blur step is skipped. Greys 100 and 200 are expected to come out as
        // 253 and 254, which fixes the exact dodge arithmetic.
        noBlur.setRadius(0);
        Bitmap dodged = noBlur.applySketch(bitmap(2, 1, 100, 200));
        assertEquals(253, Color.red(dodged.getPixel(0, 0)));
        assertEquals(254, Color.red(dodged.getPixel(1, 0)));
    }

    @Test
    public void outlineDarkensOnlyPixelsRightOfALighterEdgeWithinTheRadius() {
        // Along the row 200, 100, 100, 100, 100, the two pixels right of the edge drop to 127
        // while the third stays at 253, so the outline reaches two pixels. A pixel to the left of
        // a lighter neighbour is not darkened.
        Bitmap out = new OutlineFilter().applyOutline(bitmap(5, 1, 200, 100, 100, 100, 100));
        assertEquals(127, Color.red(out.getPixel(1, 0)));
        assertEquals(127, Color.red(out.getPixel(2, 0)));
        assertEquals(253, Color.red(out.getPixel(3, 0)));
        Bitmap leftOfEdge = new OutlineFilter().applyOutline(bitmap(2, 1, 100, 200));
        assertEquals(253, Color.red(leftOfEdge.getPixel(0, 0)));
    }

    @Test
    public void dodgeAndSourceOverFollowTheirChannelRules() {
        int[] grey = {Color.rgb(100, 100, 200)};
        int[] dest = {Color.rgb(155, 155, 250)};
        // colorDodge writes its result into dest, so dest is read afterwards. The blue channel
        // (200 onto 250) is expected to clip at 255.
        ImageUtils.colorDodge(grey, dest, 1, 1);
        assertEquals(Color.rgb(253, 253, 255), dest[0]);
        // An opaque source replaces the destination outright, while a fully transparent source
        // leaves the destination unchanged.
        assertEquals(Color.rgb(10, 20, 30), ImageUtils.blendSrcOver(Color.rgb(10, 200, 30), Color.rgb(90, 20, 90)));
        assertEquals(0xFF102030, ImageUtils.blendSrcOver(0x00FFFFFF, 0xFF102030));
    }

    @Test
    public void lookupCopiesAndRecyclesItsInput() {
        // The copy is taken first because src is recycled by applyLookup and can no longer be
        // compared afterwards; the result must be a new bitmap with the same pixels.
        Bitmap src = bitmap(2, 2, 10, 20, 30, 40);
        Bitmap copy = src.copy(Bitmap.Config.ARGB_8888, false);
        Bitmap out = new SmoothFilter().applyLookup(src);
        assertNotSame(src, out);
        assertTrue(src.isRecycled());
        assertTrue(out.sameAs(copy));
    }

    @Test
    public void higherResourceOnlyAboveA480ShorterSide() {
        // The shorter side decides: 640x480 has a shorter side of 480 and keeps the first
        // resource, while 481 switches to the second.
        assertEquals(R.drawable.sketch_1, SketchResources.pickResourceBySize(bitmap(640, 480, 0), R.drawable.sketch_1, R.drawable.sketch_3));
        assertEquals(R.drawable.sketch_3, SketchResources.pickResourceBySize(bitmap(640, 481, 0), R.drawable.sketch_1, R.drawable.sketch_3));
    }

    @Test
    public void blendModesOnKnownPixels() {
        // Screen of 100 over 100 gives 255 - 155*155/255, about 161, and works on a copy so dst is
        // unaffected. Multiply of 200 over 100 gives 200*100/255, about 78. Darken with 150 keeps
        // 78 at pixel 0. At pixel 1, multiply first makes 200*200/255, about 157, and darken then
        // lowers it to 150. The delta of 1 allows for rounding.
        Bitmap dst = bitmap(3, 1, 100, 200, 100);
        Bitmap screen = dst.copy(Bitmap.Config.ARGB_8888, true);
        BlendUtils.blend(bitmap(3, 1, 100), screen, PorterDuff.Mode.SCREEN);
        assertEquals(161, Color.red(screen.getPixel(0, 0)), 1);
        BlendUtils.blend(bitmap(3, 1, 200), dst, PorterDuff.Mode.MULTIPLY);
        assertEquals(78, Color.red(dst.getPixel(0, 0)), 1);
        BlendUtils.blend(bitmap(3, 1, 150), dst, PorterDuff.Mode.DARKEN);
        assertEquals(78, Color.red(dst.getPixel(0, 0)), 1);
        assertEquals(150, Color.red(dst.getPixel(1, 0)), 1);
    }
}
