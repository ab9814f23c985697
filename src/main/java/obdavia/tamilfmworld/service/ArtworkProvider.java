package obdavia.tamilfmworld.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.RequestManager;

import te.FmStation;

import v4.g_2;

import w4.b_2;

public class ArtworkProvider implements x5.a_2<FmStation> {
    private RequestManager glideManager;
    private FrontTarget frontTarget = new FrontTarget();
    private BackTarget backTarget = new BackTarget();
    private ArtworkListener listener;
    private Bitmap frontBitmap, backBitmap, placeholderBitmap;

    public ArtworkProvider(Context context, ArtworkListener listener) {
        glideManager = com.bumptech.glide.Glide.t(context.getApplicationContext());
        this.listener = listener;
        // Decoded once, from the same resource c() returns, and reused for every station until a
        // front artwork arrives.
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), obdavia.telugufmworld.R.mipmap.ic_launcher);
    }

    // Launcher icon resource.
    @Override
    public int c() {
        return obdavia.telugufmworld.R.mipmap.ic_launcher;
    }

    // Front artwork, or the launcher icon until it has loaded.
    @Override
    public Bitmap b() {
        return frontBitmap == null ? placeholderBitmap : frontBitmap;
    }

    // Back artwork; null until it has loaded.
    @Override
    public Bitmap d() {
        return backBitmap;
    }

    // Loads both artworks of the station; the listener is told as each one arrives.
    @Override
    public void a(FmStation station) {
        // The bitmap fields are not cleared here. b() and d() keep returning the previous
        // station's artwork until the new one arrives. The launcher icon shows only before the
        // first front load.
        glideManager.l()
                .u0(station.h())
                .o0(frontTarget);
        glideManager.l()
                .u0(station.d())
                .o0(backTarget);
    }

    interface ArtworkListener {
        void onArtworkChanged();
    }

    private class FrontTarget extends g_2<Bitmap> {

        @Override
        public void b(Bitmap resource, b_2<? super Bitmap> transition) {
            frontBitmap = resource;
            // Each target notifies on its own, so one station can raise the listener twice: once
            // for the front and once for the back.
            listener.onArtworkChanged();
        }
    }

    private class BackTarget extends g_2<Bitmap> {

        @Override
        public void b(Bitmap resource, b_2<? super Bitmap> transition) {
            backBitmap = resource;
            listener.onArtworkChanged();
        }
    }
}
