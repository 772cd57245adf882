/*
 * A TextView that switches to a bundled asset font whenever it is inflated with XML attributes;
 * when built in code without attributes it keeps the default typeface.
 */
package bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import bc.gn.pencil.sketch.editor.R;

public class AdsTextFont extends AppCompatTextView {
    public AdsTextFont(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        applyCustomFont(attrs);
    }

    public AdsTextFont(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont(attrs);
    }

    public AdsTextFont(final Context context) {
        super(context);
        applyCustomFont(null);
    }

    /**
     * The font does not depend on any attribute value: every view given attributes gets the same
     * asset font.
     */
    private void applyCustomFont(final AttributeSet attrs) {


        if (attrs != null) {

            final TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);

            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Typo Quik Bold_Demo.otf");

            setTypeface(customFont);

            // recycle hands the TypedArray back to the system and must follow
            // obtainStyledAttributes.
            typedArray.recycle();
        }
    }
}
