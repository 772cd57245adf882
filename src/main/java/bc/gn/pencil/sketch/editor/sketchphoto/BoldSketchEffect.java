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
 * Bold sketch: same start as the soft effect, but it returns the multiplied 40-threshold layer with
 * no final level-layer screen.
 */
public class BoldSketchEffect extends BaseSketchProcessor

{
    private Context context;
    int lineIndex=2;
    int intensity = 80;
    public BoldSketchEffect(final Activity activity, Handler mHandler) {
        super(activity,mHandler);
        context=activity;
    }


    public Bitmap applyBoldSketch(Bitmap bitmap) {

        Bitmap sketchedBitmap = null;
        Bitmap sketchLayer = null;
        Bitmap sketchLayer2 = null;



        Bitmap inputBitmap = BlendUtils.toBaseLayer(bitmap,1.0);

        ThresholdFilter thresholdFilter=new ThresholdFilter();
        thresholdFilter.setThreshold(intensity);
        sketchLayer=thresholdFilter.applyThreshold(inputBitmap);

        int rsId = SketchResources.pickResourceBySize(sketchLayer, R.drawable.sketch_6, R.drawable.sketch_6);
        BlendUtils.blendDrawable(context, sketchLayer, rsId, PorterDuff.Mode.SCREEN);


        thresholdFilter.setThreshold(120);
        sketchLayer2 = thresholdFilter.applyThreshold(inputBitmap);
        int rsId2 = SketchResources.pickResourceBySize(sketchLayer2, R.drawable.sketch_5, R.drawable.sketch_5);
        BlendUtils.blendDrawable(context, sketchLayer2, rsId2, PorterDuff.Mode.SCREEN);

        // sketchLayer2 receives the result; sketchLayer must not be recycled before this call.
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



        BlendUtils.adjustLevel(sketchedBitmap,50.0F);
        BlendUtils.blend(sketchLayer2, sketchedBitmap, PorterDuff.Mode.MULTIPLY);
        // sketchLayer2 is recycled without a null check; it is always set by the threshold pass above.
        sketchLayer2.recycle();


        Bitmap thinLayer = null;

        String resoucepath = SketchResources.thinLineFiles.get(lineIndex);
        thinLayer = AssetBitmapLoader.load(context, resoucepath, Math.min(bitmap.getWidth(), bitmap.getHeight()));
        // If failed, we fallback to use algorithm to generate thin layer.
        if (thinLayer == null) {
            OutlineFilter outlineFilter = new OutlineFilter();
            // The outline radius equals lineIndex, so changing lineIndex changes both the asset
            // and the fallback strength.
            outlineFilter.setRadius(lineIndex);
            thinLayer = outlineFilter.applyOutline(bitmap);
            thinLayer = new SmoothFilter().applyLookup(thinLayer);
        } else {
            // We need to smooth the processed thin layer.
            thinLayer = new SmoothFilter().applyLookup(thinLayer);
        }

        BlendUtils.blend(thinLayer, sketchedBitmap, PorterDuff.Mode.MULTIPLY);

        thinLayer.recycle();

        System.gc();
        // The returned bitmap is the layer that all blends wrote into; inputBitmap is not recycled
        // here.
        return sketchedBitmap;



    }

}
