// Stand-in for Glide's RequestBuilder: fetches a URL off the main thread and delivers the decoded image on it.
package com.bumptech.glide;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.request.target.CustomTarget;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.function.Function;

public class RequestBuilder<T> {
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "glide-stand-in");
        t.setDaemon(true);
        return t;
    });
    // Latest request per ImageView or target; an older result is dropped when it arrives.
    private static final Map<Object, Object> LATEST = new WeakHashMap<>();

    private final Function<Bitmap, T> convert;
    private String url;

    RequestBuilder(Function<Bitmap, T> convert) {
        this.convert = convert;
    }

    public RequestBuilder<T> load(String url) {
        this.url = url;
        return this;
    }

    public void into(ImageView view) {
        start(view, view::setImageBitmap);
    }

    public void into(CustomTarget<T> target) {
        start(target, bitmap -> target.onResourceReady(convert.apply(bitmap), null));
    }

    private void start(Object key, Consumer<Bitmap> deliver) {
        // A null view or target is dropped silently here, while Glide's into throws.
        if (key == null) {
            return;
        }
        Object token = new Object();
        synchronized (LATEST) {
            LATEST.put(key, token);
        }
        String source = url;
        // A null or empty URL keeps the old image here, where Glide clears the view as a failed
        // load.
        if (source == null || source.isEmpty()) {
            return;
        }
        EXECUTOR.execute(() -> {
            Bitmap bitmap = fetch(source);
            if (bitmap == null) {
                return;
            }
            new Handler(Looper.getMainLooper()).post(() -> {
                synchronized (LATEST) {
                    if (LATEST.get(key) != token) {
                        return;
                    }
                    LATEST.remove(key);
                }
                deliver.accept(bitmap);
            });
        });
    }

    /**
     * Each request downloads again, with no memory or disk cache as in Glide.
     */
    private static Bitmap fetch(String source) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(source).openConnection();
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(15000);
            try (InputStream in = conn.getInputStream()) {
                byte[] bytes = in.readAllBytes();
                return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
