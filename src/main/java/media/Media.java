/*
 * The title becomes the playback notification's heading; FmStation returns its name.
 */
package media;

/**
 * An item that the players can play.
 */
public interface Media {
    String getTitle();
}
