/*
 * Creates one PlaybackController when the process starts and hands that same instance to each
 * activity that calls getPlayerManager.
 */
package obdavia.tamilfmworld;

import android.app.Application;

import player.PlaybackController;

public class App extends Application {

    private PlaybackController playerManager;

    public PlaybackController getPlayerManager() {
        return playerManager;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        playerManager = new PlaybackController(this);
    }
}
