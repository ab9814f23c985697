/*
 * PlaybackController calls these for every state change and progress report, and ignores the
 * booleans returned.
 */
package listener;

import playback.PlaybackError;
import playback.PlaybackState;

public interface PlaybackStateListener {
    boolean onPlaybackStateChanged(PlaybackState state);

    /**
     * Called with the playing item's position as it advances.
     */
    boolean onPlaybackError(PlaybackError error);
}
