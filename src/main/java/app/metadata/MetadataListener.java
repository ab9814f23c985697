/*
 * Callback through which an implementer receives each media3 Metadata object.
 */
package app.metadata;

import androidx.media3.common.Metadata;

public interface MetadataListener {
    void onMetadata(Metadata metadata);
}
