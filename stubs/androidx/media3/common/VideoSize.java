// Stand-in for androidx.media3 VideoSize: an opaque video size value.
package androidx.media3.common;

/**
 * Holds no width or height, unlike media3's VideoSize.
 */
public class VideoSize {
}
