/*
 * Lets Volley's ImageLoader keep decoded bitmaps in an LRU cache keyed by URL, with both the limit
 * and entry sizes in kilobytes.
 */
package bc.gn.pencil.sketch.editor.MitUtils.AdsGridServiceUtils;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

public class VolleyBitmapCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public static int defaultCacheSize() {
        // One eighth of the heap limit in KB: a 256 MB limit gives 262144 KB, then 32768 KB.
        return (int) (Runtime.getRuntime().maxMemory() / 1024) / 8;
    }

    protected int bitmapSize(String s, Bitmap bitmap) {
        // Integer division, so a 100 by 100 ARGB_8888 bitmap (400 row bytes) counts as 39 KB and
        // anything under 1 KB counts as 0; the unit must match the cache's maximum.
        return bitmap.getRowBytes() * bitmap.getHeight() / 1024;
    }

    public VolleyBitmapCache() {
        this(defaultCacheSize());
    }

    public VolleyBitmapCache(int sizeInKiloBytes) {
        super(sizeInKiloBytes);
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }

    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmapSize(key, bitmap);
    }
}
