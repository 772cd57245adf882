/*
 * Application subclass that keeps one Volley request queue and one image loader for the whole
 * process, each created on first use. getInstance returns the object stored in onCreate, so it is
 * null until this application's onCreate has run.
 */
package bc.gn.pencil.sketch.editor.MitUtils;

import android.app.Application;

import bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils.VolleyBitmapCache;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;

public class AppController extends Application {

    public static final String logTag = AppController.class.getSimpleName();

    private static AppController instance;
    private RequestQueue requestQueue;
    private ImageLoader imageLoader;

    public static synchronized AppController getInstance() {
        return instance;
    }

    public <T> void addToRequestQueue(Request<T> req) {
        // Every request carries the same tag, so all of them can be cancelled together by that
        // tag.
        req.setTag(logTag);
        getRequestQueue().add(req);
    }

    public RequestQueue getRequestQueue() {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(getApplicationContext());
        }

        return requestQueue;
    }

    public ImageLoader getImageLoader() {
        // Called first so requestQueue is set before the loader is built on it.
        getRequestQueue();
        if (imageLoader == null) {
            imageLoader = new ImageLoader(this.requestQueue,
                    new VolleyBitmapCache());
        }
        return this.imageLoader;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
