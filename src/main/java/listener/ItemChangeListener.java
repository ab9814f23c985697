/*
 * PlaybackController calls this with each newly played item and its snapshot's neighbour flags.
 */
package listener;

public interface ItemChangeListener<I> {
    boolean onItemChanged(I item, boolean hasNext, boolean hasPrevious);
}
