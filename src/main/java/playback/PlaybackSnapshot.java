/*
 * Immutable; PlaybackController builds one per play call, and PlaylistPlayer takes it as its
 * source, removing the notification while that source is null.
 */
package playback;

/**
 * The item being played and whether the list has one after it and one before it.
 */
public class PlaybackSnapshot<I> {
    private final I item;
    private final boolean hasNext, hasPrevious;

    public PlaybackSnapshot(I item, boolean hasNext, boolean hasPrevious) {
        this.item = item;
        this.hasNext = hasNext;
        this.hasPrevious = hasPrevious;
    }

    public I getItem() {
        return item;
    }

    public boolean hasNext() {
        return hasNext;
    }

    public boolean hasPrevious() {
        return hasPrevious;
    }
}
