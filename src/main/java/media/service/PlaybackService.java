/*
 * Makes its player once in onCreate and, when it is a PlaylistPlayer, hands it this service so
 * notifications can move the service in and out of the foreground. Each start intent's action
 * becomes one player call, except toggle, which goes to the controller to choose from its last
 * known state. Destroying the service closes the player.
 */
package media.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import media.Media;
import media.player.BasePlayer;
import media.player.PlaylistPlayer;
import player.PlaybackController;

/**
 * Runs the player that the subclass makes and carries the controller's commands to it.
 */
public abstract class PlaybackService<I extends Media, M extends PlaybackController> extends Service {
    public static final String ACTION_PLAY = "media.action.PLAY";
    public static final String ACTION_PAUSE = "media.action.PAUSE";
    public static final String ACTION_RESUME = "media.action.RESUME";
    public static final String ACTION_STOP = "media.action.STOP";
    public static final String ACTION_TOGGLE = "media.action.TOGGLE";
    public static final String EXTRA_START_PAUSED = "startPaused";
    public static final String EXTRA_POSITION = "position";
    private BasePlayer<I> player;

    public abstract BasePlayer<I> createPlayer();

    protected abstract M getPlaybackController();

    public BasePlayer<I> getPlayer() {
        return player;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        player = createPlayer();
        if (player instanceof PlaylistPlayer) ((PlaylistPlayer<I>) player).setService(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent or action becomes an empty string, because a switch on a null String
        // throws; unknown actions fall through and do nothing.
        String action = intent == null || intent.getAction() == null ? "" : intent.getAction();
        switch (action) {
            case ACTION_PLAY:
                // The flag is set before load, which passes it to the media player; the seek comes
                // after, and an unprepared player keeps it for later. Defaults: play at once, from
                // 0.
                player.setPlayWhenReady(!intent.getBooleanExtra(EXTRA_START_PAUSED, false));
                player.load();
                player.seekTo(intent.getLongExtra(EXTRA_POSITION, 0L));
                break;
            case ACTION_PAUSE:
                player.pause();
                break;
            case ACTION_RESUME:
                player.play();
                break;
            case ACTION_STOP:
                player.stop();
                break;
            case ACTION_TOGGLE:
                // From the notification: the controller decides between pause and resume.
                getPlaybackController().togglePlayback();
                break;
        }
        // The system does not recreate the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        player.close();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
