/*
 * Subclass of BaseSketchProcessor that adds nothing, passing the activity and handler straight to
 * the parent constructor.
 */
package bc.gn.pencil.sketch.editor.sketchphoto;

import android.app.Activity;
import android.os.Handler;

import bc.gn.pencil.sketch.editor.sketchphoto.pencil.base.BaseSketchProcessor;

public class BaseSketchEffect extends BaseSketchProcessor
{
    public BaseSketchEffect(final Activity activity, Handler mHandler) {
        super(activity,mHandler);
    }


}
