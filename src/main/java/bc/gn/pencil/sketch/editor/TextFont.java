/*
 * A text view that applies a font from the app's assets when it is created with XML attributes.
 * Views created in code through the single-argument constructor keep their default typeface.
 */
package bc.gn.pencil.sketch.editor;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

public class TextFont extends AppCompatTextView {

    public TextFont(Context context) {
        super(context);
         applyTypeface(null);
    }

    public TextFont(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTypeface(attrs);
    }

    public TextFont(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyTypeface(attrs);
    }

    private void applyTypeface(AttributeSet attrs) {
        // With null attrs, nothing is changed.
        if (attrs != null) {
            final TypedArray myCustomAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.MyMainTextView);
            // The font file is loaded again for every inflated view. Typeface.createFromAsset
            // throws if the asset is missing.
            final Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "Abadi MT Condensed Extra Bold.ttf");
            setTypeface(customFont);
            // The TypedArray is recycled once the typeface has been set.
            myCustomAttrs.recycle();
        }
    }
}
