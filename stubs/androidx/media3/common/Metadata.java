// Stand-in for androidx.media3 Metadata: an opaque timed-metadata value.
package androidx.media3.common;

/**
 * Holds no entries, unlike media3's Metadata.
 */
public class Metadata {
}
