package bc.gn.pencil.sketch.editor.sketchphoto.pencil.base;

import android.app.Activity;
import android.os.Handler;

/**
 * Base of the sketch styles: holds the activity they work for and the handler that takes their
 * results back to it.
 */
public class BaseSketchProcessor
{
    protected final Activity activity;
    protected final Handler handler;

    /**
     * Both are kept as given; ImageRemake passes a handler on the main looper.
     */
    public BaseSketchProcessor(Activity activity, Handler handler) {
        this.activity = activity;
        this.handler = handler;
    }
}
