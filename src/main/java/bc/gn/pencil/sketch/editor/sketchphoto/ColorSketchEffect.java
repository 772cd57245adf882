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
 * Colour sketch: a low-threshold layer screened with a texture, multiplied onto a lower-threshold layer, then
 * multiplied with a thin-line layer.
 */
public class ColorSketchEffect extends BaseSketchProcessor
{
    private Context context;
    int lineIndex=2;
    int intensity = 90;

    public ColorSketchEffect(final Activity activity, Handler mHandler) {
        super(activity,mHandler);
        context=activity;
    }

    public Bitmap applyColorSketch(Bitmap bitmap) {

        Bitmap sketchLayer = null;
        Bitmap finalOutput = null;


        Bitmap inputBitmap = BlendUtils.toBaseLayer(bitmap,1.0);

        ThresholdFilter thresholdFilter=new ThresholdFilter();
        thresholdFilter.setThreshold(intensity);
        sketchLayer=thresholdFilter.applyThreshold(inputBitmap);

        // Both arguments are sketch_9, so the size check always yields the same drawable.
        int rsId = SketchResources.pickResourceBySize(sketchLayer, R.drawable.sketch_9, R.drawable.sketch_9);
        BlendUtils.blendDrawable(context, sketchLayer, rsId, PorterDuff.Mode.SCREEN);



        // The same filter is reused; the threshold drops from 90 to 30 for the base layer, which
        // takes the result.
        thresholdFilter.setThreshold(30);
        finalOutput=thresholdFilter.applyThreshold(inputBitmap);
        BlendUtils.blend(sketchLayer,finalOutput,PorterDuff.Mode.MULTIPLY);
        // sketchLayer has been blended into finalOutput and is freed here.
        sketchLayer.recycle();




        Bitmap thinLayer = null;

        String resoucepath = SketchResources.thinLineFiles.get(lineIndex);
        // The loader is given the shorter side of the input, e.g. 300 for an 800x300 image.
        thinLayer = AssetBitmapLoader.load(context, resoucepath, Math.min(bitmap.getWidth(), bitmap.getHeight()));
        // If failed, we fallback to use algorithm to generate thin layer.
        if (thinLayer == null) {
            OutlineFilter outlineFilter = new OutlineFilter();
            // lineIndex 2 serves as both the asset key and the outline radius.
            outlineFilter.setRadius(lineIndex);
            thinLayer = outlineFilter.applyOutline(bitmap);
            thinLayer = new SmoothFilter().applyLookup(thinLayer);
        } else {
            // We need to smooth the processed thin layer.
            thinLayer = new SmoothFilter().applyLookup(thinLayer);
        }

        BlendUtils.blend(thinLayer, finalOutput, PorterDuff.Mode.MULTIPLY);
        thinLayer.recycle();

        System.gc();
        return finalOutput;

    }
}
