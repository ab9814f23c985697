/*
 * PlaylistPlayer picks the first Player whose handlesItem accepts an item, makes itself the
 * listener, then calls load; StationPlayer implements this over android.media.MediaPlayer.
 */
package media;

import media.listener.PlayerListener;

/**
 * Plays one item at a time and reports its state to its listener.
 */
public interface Player<I extends Media> {
    boolean handlesItem(I item);

    void setListener(PlayerListener listener);

    void load(I item, boolean playWhenReady);

    void play();

    void pause();

    void stop();

    void seekTo(long position);

    void release();

    long getCurrentPosition();

    long getDuration();

    int getBufferedPercent();
}
