/*
 * Reports climb two levels: StationPlayer tells PlaylistPlayer, which passes each call on to
 * PlaybackController.
 */
package media.listener;

import playback.PlaybackError;
import playback.PlaybackState;

/**
 * What a player tells the one that drives it.
 */
public interface PlayerListener {
    void onStateChanged(PlaybackState state);

    void onProgressChanged(PlaybackError progress);
}
