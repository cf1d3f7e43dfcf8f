package app.editing;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import c.a.b.p;
import c.a.b.w.b_2;
import c.a.b.w.d_2;
import c.a.b.w.g;
import c.a.b.w.k;

/**
 * Holds the shared request queue and image loader for the whole process. Obtain it through
 * getInstance rather than calling the constructor.
 */
public class VolleySingleton {
    public static Context appContext;

    public p requestQueue;
    public k imageLoader;

    public static VolleySingleton instance = null;

    public VolleySingleton(Context context) {
        appContext = context;
        if (requestQueue == null) {
            requestQueue = new p(new d_2(appContext.getCacheDir(), 10 * 1024 * 1024),  // 10 MB cache
                    new b_2(new g()));
            requestQueue.a();
        }
        requestQueue = requestQueue;
        imageLoader = new k(requestQueue, new k.c_2() {
            public final LruCache<String, Bitmap> cache = new LruCache<>(20);
        });
    }

    /**
     * Synchronized so that concurrent first calls create only one instance. Later calls ignore
     * their context and return the first instance.
     */
    public static synchronized VolleySingleton getInstance(Context context) {
        if (instance == null) {
            instance = new VolleySingleton(context);
        }
        return instance;
    }
}
