/*
 * Turns a photo into a pencil drawing built from three layers. The base layer is thresholded at 70
 * and at 140, each result is screened with a texture, and the two are combined with DARKEN. A line
 * layer is then multiplied in; it is loaded from an asset, or generated with SketchEffect when no
 * asset loads. Intermediate bitmaps are recycled once they have been blended.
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
import bc.gn.pencil.sketch.editor.sketchphoto.filters.SketchEffect;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.SmoothFilter;
import bc.gn.pencil.sketch.editor.sketchphoto.filters.ThresholdFilter;
import bc.gn.pencil.sketch.editor.sketchphoto.pencil.base.BaseSketchProcessor;

public class PencilSketch extends BaseSketchProcessor
{
  private Context context;

  /**
   * Serves both as the index into thickLineFiles and as the blur radius when no asset is found.
   */
  int textureIndex = 6;
  /**
   * Cut for the back layer; the front uses 140, so the back has fewer black pixels.
   */
  int threshold = 70;

  public PencilSketch(Activity aContext, Handler aHandler)
  {
    super(aContext, aHandler);
    context = aContext;
  }

  public Bitmap pencilSketch(Bitmap src)
  {
    Bitmap mBitmap = BlendUtils.toBaseLayer(src, 1.0);

    ThresholdFilter mConversion = new ThresholdFilter();
    mConversion.setThreshold(this.threshold);
    Bitmap mBackBitmap = mConversion.applyThreshold(mBitmap);

    int textureId = SketchResources.pickResourceBySize(
        mBackBitmap,
        R.drawable.sketch_3,
        R.drawable.sketch_3
    );

    BlendUtils.blendDrawable(context, mBackBitmap, textureId, PorterDuff.Mode.SCREEN);

    mConversion.setThreshold(140);
    Bitmap mFrontBitmap = mConversion.applyThreshold(mBitmap);

    textureId = SketchResources.pickResourceBySize(
        mFrontBitmap,
        R.drawable.sketch_5,
        R.drawable.sketch_5
    );

    BlendUtils.blendDrawable(context, mFrontBitmap, textureId, PorterDuff.Mode.SCREEN);

    // mBackBitmap is not read after this blend, so it is recycled; the result continues in
    // mFrontBitmap.
    BlendUtils.blend(mBackBitmap, mFrontBitmap, PorterDuff.Mode.DARKEN);

    mBackBitmap.recycle();
    mBitmap = mFrontBitmap;

    Bitmap lineLayer;
    // The asset is requested at the source's shorter side, so a 1200x800 photo asks for 800.
    Bitmap sampleRes = AssetBitmapLoader.load(
        context,
        SketchResources.thickLineFiles.get(this.textureIndex),
        Math.min(src.getWidth(), src.getHeight())
    );
    if(sampleRes == null)
    {
      // No stored texture: generate one from the source image.
      SketchEffect filter = new SketchEffect();
      filter.setRadius(this.textureIndex);
      Bitmap temp = filter.applySketch(src);

      SmoothFilter smoothFilter = new SmoothFilter();
      // applyLookup recycles the bitmap it is given, so temp here and sampleRes below are freed by
      // that call.
      lineLayer = smoothFilter.applyLookup(temp);
    }
    else
    {
      SmoothFilter smoothFilter = new SmoothFilter();
      lineLayer = smoothFilter.applyLookup(sampleRes);
    }
    BlendUtils.blend(lineLayer, mBitmap, PorterDuff.Mode.MULTIPLY);

    lineLayer.recycle();

    System.gc();

    return mBitmap;
  }

}
