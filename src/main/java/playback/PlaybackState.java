/*
 * StationPlayer reports all but RETRIEVING and SEEKING; PlaybackController sets RETRIEVING itself.
 */
package playback;

public enum PlaybackState {
    RETRIEVING, PREPARING, SEEKING, PLAYING, PAUSED, STOPPED, ERROR
}
