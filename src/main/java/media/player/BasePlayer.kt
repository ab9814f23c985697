/*
 * Abstract base for a player over media type I: it holds the given Player list, a selected current
 * player and a snapshot source, exposes progress and state that only subclasses may write, and
 * leaves every transport operation to subclasses.
 */
package media.player

import media.Media
import media.Player
import media.listener.PlayerListener
import playback.PlaybackError
import playback.PlaybackSnapshot
import playback.PlaybackState

abstract class BasePlayer<I : Media>(val mediaPlayers: List<Player<I>>) {

    abstract fun setListener(listener: PlayerListener)

    abstract fun setPlayWhenReady(playWhenReady: Boolean)

    var source: PlaybackSnapshot<I>? = null

    var currentPlayer: Player<I>? = null

    /**
     * Starts zeroed, and outside code can read it but not replace it.
     */
    var progress: PlaybackError = PlaybackError(0L, 0, 0L)
        protected set

    /**
     * Starts as PREPARING before any subclass has changed it.
     */
    var state: PlaybackState = PlaybackState.PREPARING
        protected set

    abstract fun load()

    abstract fun play()

    abstract fun pause()

    abstract fun stop()

    abstract fun reset()

    abstract fun release()

    abstract fun seekTo(position: Long)

    abstract fun seekWithFlush(position: Long, flush: Boolean)

    abstract fun prepareAsync()

    abstract fun close()

    /**
     * Posts the playing item's notification again, e.g. once its artwork has arrived.
     */
    abstract fun updateNotification()
}
