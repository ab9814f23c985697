/*
 * PlaylistPlayer calls loadArtwork before each load and reads the getters on every notification
 * rebuild.
 */
package media;

import android.graphics.Bitmap;

/**
 * Pictures for the playing item's notification.
 */
public interface ArtworkSource<I extends Media> {
    int getIconResource();

    Bitmap getArtwork();

    Bitmap getBackArtwork();

    void loadArtwork(I item);
}
