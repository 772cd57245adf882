/*
 * Checks that TextFont and AdsTextFont take their asset fonts when built with an attribute set, as
 * layout inflation does, and keep the default typeface when built from a context alone. Fonts are
 * compared by the measured width of one sample string, not by Typeface identity.
 */
package bc.gn.pencil.sketch.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.app.Application;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.widget.TextView;

import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.AdsTextFont;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FontsTest {

    /**
     * Text whose width is measured under each typeface.
     */
    private static final String SAMPLE = "Pencil Sketch";

    /**
     * Measures SAMPLE at size 40; different fonts give widths far enough apart to tell them apart.
     */
    private static float width(Typeface typeface) {
        Paint paint = new Paint();
        paint.setTextSize(40);
        paint.setTypeface(typeface);
        return paint.measureText(SAMPLE);
    }

    private static void assertAssetFont(String asset, TextView fromXml, TextView inCode) {
        Application app = RuntimeEnvironment.getApplication();
        float assetWidth = width(Typeface.createFromAsset(app.getAssets(), asset));
        float defaultWidth = width(new AppCompatTextView(app).getTypeface());
        // The asset font must differ from the default by more than 0.5, or the two checks below
        // could not show which font a view carries.
        assertNotEquals(defaultWidth, assetWidth, 0.5f);
        // A view built with attributes must measure like the asset font, within 0.01.
        assertEquals(assetWidth, width(fromXml.getTypeface()), 0.01f);
        // A view built without attributes must measure like a plain AppCompatTextView.
        assertEquals(defaultWidth, width(inCode.getTypeface()), 0.01f);
    }

    @Test
    public void textViewsFromXmlCarryTheAssetFontAndInCodeKeepTheDefault() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty attribute set is enough to take the constructor path used for inflated views.
        AttributeSet attrs = Robolectric.buildAttributeSet().build();
        assertAssetFont("Abadi MT Condensed Extra Bold.ttf", new TextFont(app, attrs), new TextFont(app));
        assertAssetFont("Typo Quik Bold_Demo.otf", new AdsTextFont(app, attrs), new AdsTextFont(app));
    }
}
