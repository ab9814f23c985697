// Stand-in for androidx.media3 CueGroup: cues shown together at one presentation time.
package androidx.media3.common.text;

import java.util.List;

public final class CueGroup {
    /**
     * Both arguments are dropped. Media3's CueGroup keeps them as fields.
     */
    public CueGroup(List<Cue> cues, long presentationTimeUs) {
    }
}
