/*
 * Each call builds every layer from a fresh base layer of the input. Intermediate bitmaps are
 * recycled as soon as they have been blended into the next layer. The result is always a newly
 * created level layer, not the bitmap passed in.
 */
package bc.gn.pencil.sketch.editor.sketchphoto;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.os.Handler;

import bc.gn.pencil.sketch.editor.R;
import bc.gn.pencil.sketch.editor.sketch.util.AssetBitmapLoader;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.BlendUtils;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.OutlineFilter;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.SmoothFilter;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.ThresholdFilter;
import bc.gn.pencil.sketch.editor.sketchphoto.pencil.base.BaseSketchProcessor;

/**
 * Dark sketch: two textured threshold layers darkened together, multiplied over a levelled
 * 40-threshold layer, then screened onto a level layer of the input.
 */
public class DarkSketchEffect extends BaseSketchProcessor
{
    private Context context;
    int lineIndex=2;
    /**
     * Threshold for the first layer only; the second and third passes use fixed values of 120 and
     * 40.
     */
    int intensity = 80;
    public DarkSketchEffect(final Activity activity, Handler mHandler) {
        super(activity,mHandler);
        context=activity;
    }

    public Bitmap applyDarkSketch(Bitmap bitmap) {

        Bitmap sketchedBitmap = null;
        Bitmap sketchLayer = null;
        Bitmap sketchLayer2 = null;


        Bitmap inputBitmap = BlendUtils.toBaseLayer(bitmap,1.0);

        ThresholdFilter thresholdFilter=new ThresholdFilter();
        thresholdFilter.setThreshold(intensity);
        sketchLayer=thresholdFilter.applyThreshold(inputBitmap);
        // Both size choices name the same drawable, so sketch_7 is used whatever the size: a 300
        // px short side and a 1000 px short side give the same texture.
        int rsId = SketchResources.pickResourceBySize(sketchLayer, R.drawable.sketch_7, R.drawable.sketch_7);
        BlendUtils.blendDrawable(context, sketchLayer, rsId, PorterDuff.Mode.SCREEN);


        thresholdFilter.setThreshold(120);
        sketchLayer2=thresholdFilter.applyThreshold(inputBitmap);
        rsId = SketchResources.pickResourceBySize(sketchLayer2, R.drawable.sketch_8, R.drawable.sketch_8);
        BlendUtils.blendDrawable(context, sketchLayer2, rsId, PorterDuff.Mode.SCREEN);


        // The blended result stays in sketchLayer2, which is why sketchLayer can be recycled right
        // after.
        BlendUtils.blend(sketchLayer, sketchLayer2, PorterDuff.Mode.DARKEN);
        if (sketchLayer != null && !sketchLayer.isRecycled())
        {
            sketchLayer.recycle();
            System.gc();
        }


        thresholdFilter.setThreshold(40);
        sketchedBitmap=thresholdFilter.applyThreshold(inputBitmap);
        int rsId4 = SketchResources.pickResourceBySize(sketchedBitmap, R.drawable.sketch_1, R.drawable.sketch_1);
        BlendUtils.blendDrawable(context, sketchedBitmap, rsId4, PorterDuff.Mode.SCREEN);


        // Levels are adjusted before sketchLayer2 is multiplied in, so only the 40-threshold layer
        // is changed.
        BlendUtils.adjustLevel(sketchedBitmap, 50.0F);


        BlendUtils.blend(sketchLayer2, sketchedBitmap, PorterDuff.Mode.MULTIPLY);
        if (sketchLayer2 != null && !sketchLayer2.isRecycled())
        {
            sketchLayer2.recycle();
            System.gc();
        }





        Bitmap thinLayer = null;

        // lineIndex 2 selects "line2.png" from the thin-line map; when loading it gives null, an
        // outline of the original bitmap is used instead.
        String resoucepath = SketchResources.thinLineFiles.get(lineIndex);
        thinLayer = AssetBitmapLoader.load(context, resoucepath, Math.min(bitmap.getWidth(), bitmap.getHeight()));
        // If failed, we fallback to use algorithm to generate thin layer.
        if (thinLayer == null) {
            // Unlike the other effects, no radius is set here, so the filter keeps its default.
            thinLayer = new OutlineFilter().applyOutline(bitmap);
            thinLayer = new SmoothFilter().applyLookup(thinLayer);
        } else {
            // We need to smooth the processed thin layer.
            thinLayer = new SmoothFilter().applyLookup(thinLayer);
        }

        BlendUtils.blend(thinLayer, sketchedBitmap, PorterDuff.Mode.MULTIPLY);




        // The level layer is built from inputBitmap with value 90; sketchedBitmap is screened into
        // it and then recycled, and this new layer is what the method returns.
        sketchLayer = BlendUtils.createLevelLayer(inputBitmap,90);
        BlendUtils.blend(sketchedBitmap, sketchLayer, PorterDuff.Mode.SCREEN);
        if (sketchedBitmap != null && !sketchedBitmap.isRecycled()) {
            sketchedBitmap.recycle();
            System.gc();
        }

        System.gc();

        return sketchLayer;
    }

}
