/*
 * Immutable progress report; PlaylistPlayer builds one each second while playing and
 * PlaybackController keeps the latest.
 */
package playback;

/**
 * Where the playing item stands: position and duration in milliseconds, and how much is buffered.
 */
public class PlaybackError {
    private final long position, duration;
    private final int bufferPercent;

    /**
     * Argument order is position, buffer percent, then duration.
     */
    public PlaybackError(long position, int bufferPercent, long duration) {
        this.position = position;
        this.bufferPercent = bufferPercent;
        this.duration = duration;
    }

    public long getPosition() {
        return position;
    }
}
