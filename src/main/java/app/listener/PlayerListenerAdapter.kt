/*
 * Relays player metadata events to a MetadataListener that can be replaced or cleared at any time;
 * cue and video size events are accepted and discarded.
 */
package app.listener

import androidx.media3.common.Metadata
import androidx.media3.common.Player
import androidx.media3.common.VideoSize
import androidx.media3.common.text.Cue
import androidx.media3.common.text.CueGroup
import app.metadata.MetadataListener

class PlayerListenerAdapter : Player.Listener {

    private var listener: MetadataListener? = null

    fun setListener(listener: MetadataListener?) {
        this.listener = listener
    }

    override fun onMetadata(metadata: Metadata) {
        listener?.onMetadata(metadata)
    }

    override fun onCues(cueGroup: CueGroup) = Unit
    override fun onVideoSizeChanged(videoSize: VideoSize) = Unit

    // Forwards the list-based callback to the CueGroup variant.
    @Deprecated("Deprecated in Java")
    override fun onCues(cues: List<Cue>) {
        // This call lands in the empty CueGroup overload, so list-based cues are dropped too.
        onCues(CueGroup(cues, 0))
    }
}
