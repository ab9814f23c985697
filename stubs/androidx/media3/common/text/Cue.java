// Stand-in for androidx.media3 Cue: an opaque subtitle cue.
package androidx.media3.common.text;

/**
 * Carries no text or position, unlike media3's Cue.
 */
public class Cue {
}
