/*
 * Turns a photo into a soft pencil sketch. It takes the base layer, builds textured threshold
 * layers at 80 and 120 and darkens them together. That result is multiplied onto a levelled,
 * textured 40-threshold layer, and a thin-line layer is multiplied in. Everything is then screened
 * onto a level-90 layer of the base, which is returned. The thin lines come from the "line2.png"
 * asset, or from an outline of radius 2 when the asset does not load.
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

public class SoftSketchEffect extends BaseSketchProcessor
{
    private Context context;
    /**
     * Used both as the key into the thin-line map and as the outline radius in the fallback, so
     * changing it changes both.
     */
    int lineIndex=2;
    int intensity = 80;
    public SoftSketchEffect(final Activity activity, Handler mHandler) {
        super(activity,mHandler);
        context=activity;
    }

    public Bitmap applySoftSketch(Bitmap bitmap) {

        Bitmap sketchedBitmap = null;
        Bitmap sketchLayer = null;
        Bitmap sketchLayer2 = null;



        Bitmap inputBitmap = BlendUtils.toBaseLayer(bitmap,1.0);

        ThresholdFilter thresholdFilter=new ThresholdFilter();
        thresholdFilter.setThreshold(intensity);
        // The first layer uses intensity 80; the later passes reuse the same filter with new
        // thresholds.
        sketchLayer=thresholdFilter.applyThreshold(inputBitmap);

        // Both arguments are sketch_6, so the size test never changes which texture is used.
        int rsId = SketchResources.pickResourceBySize(sketchLayer, R.drawable.sketch_6, R.drawable.sketch_6);
        BlendUtils.blendDrawable(context, sketchLayer, rsId, PorterDuff.Mode.SCREEN);


        thresholdFilter.setThreshold(120);
        sketchLayer2=thresholdFilter.applyThreshold(inputBitmap);
        int rsId2 = SketchResources.pickResourceBySize(sketchLayer2, R.drawable.sketch_5, R.drawable.sketch_5);
        BlendUtils.blendDrawable(context, sketchLayer2, rsId2, PorterDuff.Mode.SCREEN);

        // DARKEN keeps the darker pixel of the two textured threshold layers and writes it into sketchLayer2.
        BlendUtils.blend(sketchLayer, sketchLayer2, PorterDuff.Mode.DARKEN);
        if (sketchLayer != null && !sketchLayer.isRecycled())
        {
            sketchLayer.recycle();
            System.gc();
        }


        // The third pass starts again from inputBitmap, not from the blended layers.
        thresholdFilter.setThreshold(40);
        sketchedBitmap=thresholdFilter.applyThreshold(inputBitmap);
        int rsId4 = SketchResources.pickResourceBySize(sketchedBitmap, R.drawable.sketch_1, R.drawable.sketch_1);
        BlendUtils.blendDrawable(context, sketchedBitmap, rsId4, PorterDuff.Mode.SCREEN);

        // Levelling happens before sketchLayer2 is multiplied in, so it affects only the 40-threshold
        // layer.
        BlendUtils.adjustLevel(sketchedBitmap,50.0F);

        BlendUtils.blend(sketchLayer2, sketchedBitmap, PorterDuff.Mode.MULTIPLY);
        if (sketchLayer2 != null && !sketchLayer2.isRecycled())
        {
            sketchLayer2.recycle();
            System.gc();
        }





        Bitmap thinLayer = null;

        // Key 2 maps to "line2.png".
        String resoucepath = SketchResources.thinLineFiles.get(lineIndex);
        // The target size is the input's shorter side, not the threshold layer's.
        thinLayer = AssetBitmapLoader.load(context, resoucepath, Math.min(bitmap.getWidth(), bitmap.getHeight()));
        // If failed, we fallback to use algorithm to generate thin layer.
        if (thinLayer == null)
        {
            // Both branches end with the same multiply, level-layer and screen steps, so any
            // change to those finishing steps must be made in both.
            OutlineFilter outlineFilter = new OutlineFilter();
            outlineFilter.setRadius(lineIndex);
            thinLayer = outlineFilter.applyOutline(bitmap);
            thinLayer = new SmoothFilter().applyLookup(thinLayer);
            BlendUtils.blend(thinLayer, sketchedBitmap, PorterDuff.Mode.MULTIPLY);
            if (thinLayer != null && !thinLayer.isRecycled()) {
                thinLayer.recycle();
                System.gc();
            }
            // Value 90 builds a new level layer from inputBitmap, and sketchedBitmap is screened
            // into it.
            sketchLayer = BlendUtils.createLevelLayer(inputBitmap,90);
            BlendUtils.blend(sketchedBitmap, sketchLayer, PorterDuff.Mode.SCREEN);
            if (sketchedBitmap != null && !sketchedBitmap.isRecycled())
            {
                System.gc();
            }
            System.gc();
            return sketchLayer;
        }
        else
        {
            // In this branch the loaded asset layer is smoothed before it is multiplied in.
            thinLayer = new SmoothFilter().applyLookup(thinLayer);
            BlendUtils.blend(thinLayer, sketchedBitmap, PorterDuff.Mode.MULTIPLY);
            if (thinLayer != null && !thinLayer.isRecycled()) {
                thinLayer.recycle();
                System.gc();
            }

            // The returned bitmap is this new level layer, so the caller gets a different object
            // from the bitmap it passed in.
            sketchLayer = BlendUtils.createLevelLayer(inputBitmap,90);
            BlendUtils.blend(sketchedBitmap, sketchLayer, PorterDuff.Mode.SCREEN);
            if (sketchedBitmap != null && !sketchedBitmap.isRecycled())
            {
                sketchedBitmap.recycle();
                System.gc();
            }

            System.gc();

            return sketchLayer;
        }



    }

}
