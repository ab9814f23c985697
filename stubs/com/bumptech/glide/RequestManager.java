// Stand-in for Glide's RequestManager: starts image requests as drawables or bitmaps.
package com.bumptech.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

public class RequestManager {
    private final Context context;

    RequestManager(Context context) {
        this.context = context;
    }

    public RequestBuilder<Drawable> load(String url) {
        // Always a BitmapDrawable here; Glide gives a GifDrawable for GIF data.
        return new RequestBuilder<Drawable>(b -> new BitmapDrawable(context.getResources(), b)).load(url);
    }

    public RequestBuilder<Bitmap> asBitmap() {
        return new RequestBuilder<>(b -> b);
    }
}
