/*
 * Runs playback as a service for FmStation items. createPlayer builds a PlaylistPlayer tied to the
 * application's PlaybackController and to an ArtworkProvider, and each artwork arrival refreshes
 * the player's notification. onCreate fills the controller's media-player list, and onDestroy
 * releases and empties it.
 */
package obdavia.tamilfmworld.service;

import media.Player;
import media.player.BasePlayer;
import media.player.PlaylistPlayer;
import media.service.PlaybackService;

import model.FmStation;

import obdavia.tamilfmworld.App;

import player.PlaybackController;
import player.StationPlayer;

public class MediaService extends PlaybackService<FmStation, PlaybackController> {

    @Override
    public BasePlayer<FmStation> createPlayer() {
        // Each time a front or back artwork finishes loading, updateNotification runs on whatever
        // getPlayer() returns when that callback fires, not when the provider is built here.
        ArtworkProvider artworkProvider = new ArtworkProvider(getApplicationContext(), new ArtworkProvider.ArtworkListener() {
            @Override
            public void onArtworkChanged() {
                getPlayer().updateNotification();
            }
        });
        return new PlaylistPlayer.Builder<>(
                getApplicationContext(),
                this.getClass(),
                getPlaybackController(),
                artworkProvider
        ).build();
    }

    protected PlaybackController getPlaybackController() {
        // The cast throws ClassCastException if the application object is not an App.
        return ((App) getApplicationContext()).getPlayerManager();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Paired with onDestroy, which calls release() on every listed player and then empties the list.
        // A re-created service therefore starts with only the player added here.
        getPlaybackController().getMediaPlayers().add(new StationPlayer(getApplicationContext()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        for (Player<FmStation> player : getPlaybackController().getMediaPlayers()) {
            player.release();
        }
        getPlaybackController().getMediaPlayers().clear();
    }
}
