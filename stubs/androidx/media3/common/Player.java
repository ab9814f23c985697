// Stand-in for androidx.media3 Player: only the Listener callbacks the app overrides.
package androidx.media3.common;

import androidx.media3.common.text.Cue;
import androidx.media3.common.text.CueGroup;

import java.util.List;

/**
 * Media3's Player has many methods, and its Listener many more callbacks.
 */
public interface Player {
    interface Listener {
        default void onMetadata(Metadata metadata) {
        }

        default void onCues(CueGroup cueGroup) {
        }

        @Deprecated
        default void onCues(List<Cue> cues) {
        }

        default void onVideoSizeChanged(VideoSize videoSize) {
        }
    }
}
