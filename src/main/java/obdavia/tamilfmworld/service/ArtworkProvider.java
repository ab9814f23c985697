package obdavia.tamilfmworld.service;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import media.ArtworkSource;

import model.FmStation;

import obdavia.telugufmworld.R;

public class ArtworkProvider implements ArtworkSource<FmStation> {
    private RequestManager glideManager;
    private FrontTarget frontTarget = new FrontTarget();
    private BackTarget backTarget = new BackTarget();
    private ArtworkListener listener;
    private Bitmap frontBitmap, backBitmap, placeholderBitmap;

    public ArtworkProvider(Context context, ArtworkListener listener) {
        glideManager = Glide.with(context.getApplicationContext());
        this.listener = listener;
        // Decoded once, from the same resource getIconResource() returns, and reused for every station until a
        // front artwork arrives.
        placeholderBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);
    }

    // Launcher icon resource.
    @Override
    public int getIconResource() {
        return R.mipmap.ic_launcher;
    }

    // Front artwork, or the launcher icon until it has loaded.
    @Override
    public Bitmap getArtwork() {
        return frontBitmap == null ? placeholderBitmap : frontBitmap;
    }

    // Back artwork; null until it has loaded.
    @Override
    public Bitmap getBackArtwork() {
        return backBitmap;
    }

    // Loads both artworks of the station; the listener is told as each one arrives.
    @Override
    public void loadArtwork(FmStation station) {
        // The bitmap fields are not cleared here. getArtwork() and getBackArtwork() keep returning the previous
        // station's artwork until the new one arrives. The launcher icon shows only before the
        // first front load.
        glideManager.asBitmap()
                .load(station.getImageUrl())
                .into(frontTarget);
        glideManager.asBitmap()
                .load(station.getImageUrl())
                .into(backTarget);
    }

    interface ArtworkListener {
        void onArtworkChanged();
    }

    private class FrontTarget extends CustomTarget<Bitmap> {

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            frontBitmap = resource;
            // Each target notifies on its own, so one station can raise the listener twice: once
            // for the front and once for the back.
            listener.onArtworkChanged();
        }
    }

    private class BackTarget extends CustomTarget<Bitmap> {

        @Override
        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
            backBitmap = resource;
            listener.onArtworkChanged();
        }
    }
}
