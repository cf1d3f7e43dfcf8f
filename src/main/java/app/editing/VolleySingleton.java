/*
 * Holds one Volley request queue and image loader for the process, created on the first
 * getInstance call and reused afterwards. The queue caches responses on disk in the context's
 * cache directory and is started at construction. The image loader keeps decoded bitmaps in a
 * memory cache keyed by URL.
 */
package app.editing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.BasicNetwork;
import com.android.volley.toolbox.DiskBasedCache;
import com.android.volley.toolbox.HurlStack;
import com.android.volley.toolbox.ImageLoader;

public class VolleySingleton {
    public static Context appContext;

    public RequestQueue requestQueue;
    public ImageLoader imageLoader;

    public static VolleySingleton instance = null;

    public VolleySingleton(Context context) {
        appContext = context;
        if (requestQueue == null) {
            requestQueue = new RequestQueue(new DiskBasedCache(appContext.getCacheDir(), 10 * 1024 * 1024),  // 10 MB cache
                    new BasicNetwork(new HurlStack()));
            requestQueue.start();
        }
        imageLoader = new ImageLoader(requestQueue, new ImageLoader.ImageCache() {
            // LruCache counts entries here, not bytes, since sizeOf is not overridden, so at most
            // 20 bitmaps stay in memory.
            public final LruCache<String, Bitmap> cache = new LruCache<>(20);

            public Bitmap getBitmap(String url) {
                return cache.get(url);
            }

            public void putBitmap(String url, Bitmap bitmap) {
                cache.put(url, bitmap);
            }
        });
    }

    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }
}
