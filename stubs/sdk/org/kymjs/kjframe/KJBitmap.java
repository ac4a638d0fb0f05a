// A replacement of KJFrame's KJBitmap: an image loader over HTTP (sending HttpConfig.sCookie) with an
// in-memory cache; the picture is fetched on a background thread and set on the main looper.
package org.kymjs.kjframe;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;
import android.widget.ImageView;

import org.kymjs.kjframe.http.HttpConfig;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;

public class KJBitmap {

    private static final LruCache<String, Bitmap> CACHE =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap value) {
                    return value.getByteCount();
                }
            };
    // The last url asked for each view, so a reused list row keeps only its own picture.
    private static final Map<ImageView, String> WANTED = new WeakHashMap<ImageView, String>();

    public void display(final ImageView view, final String url) {
        WANTED.put(view, url);
        Bitmap cached = CACHE.get(url);
        if (cached != null) {
            view.setImageBitmap(cached);
            return;
        }
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(url);
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        CACHE.put(url, bitmap);
                        if (url.equals(WANTED.get(view))) {
                            view.setImageBitmap(bitmap);
                        }
                    }
                });
            }
        });
    }

    private static Bitmap fetch(String url) {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            if (HttpConfig.sCookie != null) {
                conn.setRequestProperty("Cookie", HttpConfig.sCookie);
            }
            try {
                return BitmapFactory.decodeStream(conn.getInputStream());
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
