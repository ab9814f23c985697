/*
 * Sits between PlaybackService and the media players. load takes the controller's snapshot and
 * current item, hands the item to the first player that accepts it and becomes that player's
 * listener. Each reported state is stored, rebuilds or removes the notification, starts or stops
 * the one-second progress loop, and goes on to the controller the Builder set. The service must be
 * set before the first report, since updateNotification uses it without a null check.
 */
package media.player;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

import media.ArtworkSource;
import media.Media;
import media.Player;
import media.listener.PlayerListener;
import media.service.PlaybackService;
import playback.PlaybackError;
import playback.PlaybackSnapshot;
import playback.PlaybackState;
import player.PlaybackController;

/**
 * Plays the controller's current item through the first media player that handles it, tells its
 * listener the state and, once a second while playing, the position, and keeps the item's
 * notification up to date.
 */
public class PlaylistPlayer<I extends Media> extends BasePlayer<I> implements PlayerListener {
    /**
     * One id serves start, update and cancel, so each rebuild replaces the same notification.
     */
    public static final int NOTIFICATION_ID = 100;
    private final Context context;
    private final Class<? extends Service> serviceClass;
    private final PlaybackController controller;
    private final ArtworkSource<I> artwork;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Reports, then re-posts itself every 1000 ms while a current player exists; onStateChanged
     * removes it on every change and posts it only for PLAYING, so at most one loop runs.
     */
    private final Runnable progressUpdate = new Runnable() {
        @Override
        public void run() {
            Player<I> player = getCurrentPlayer();
            if (player != null) {
                onProgressChanged(new PlaybackError(player.getCurrentPosition(), player.getBufferedPercent(), player.getDuration()));
                handler.postDelayed(this, 1000);
            }
        }
    };
    private PlayerListener listener;
    private Service service;
    /**
     * Starts true; prepareAsync sets it false for all later loads until setPlayWhenReady(true),
     * which PlaybackService's PLAY command calls every time.
     */
    private boolean playWhenReady = true;

    private PlaylistPlayer(Context context, Class<? extends Service> serviceClass, PlaybackController controller,
                           ArtworkSource<I> artwork, List<Player<I>> mediaPlayers) {
        super(mediaPlayers);
        this.context = context;
        this.serviceClass = serviceClass;
        this.controller = controller;
        this.artwork = artwork;
    }

    /**
     * The service that runs this player: it stays in the foreground while an item loads or plays.
     */
    public void setService(Service service) {
        this.service = service;
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void setPlayWhenReady(boolean playWhenReady) {
        this.playWhenReady = playWhenReady;
    }

    /**
     * The old player is detached before it stops, so its STOPPED report cannot remove the
     * notification or reach the controller mid-switch. Players are tried in list order; with no
     * item or no accepting player, ERROR is reported instead.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void load() {
        Player<I> previous = getCurrentPlayer();
        if (previous != null) {
            previous.setListener(null);
            previous.stop();
        }
        setCurrentPlayer(null);
        setSource((PlaybackSnapshot<I>) controller.getSnapshot());
        I item = (I) controller.getCurrentItem();
        for (Player<I> player : getMediaPlayers()) {
            if (item != null && player.handlesItem(item)) {
                setCurrentPlayer(player);
                break;
            }
        }
        if (getCurrentPlayer() == null) {
            onStateChanged(PlaybackState.ERROR);
            return;
        }
        // Attached before load so states reported from inside load, such as StationPlayer's
        // PREPARING, arrive here.
        getCurrentPlayer().setListener(this);
        // Artwork is requested before loading, since the first report rebuilds the notification
        // from it.
        artwork.loadArtwork(item);
        getCurrentPlayer().load(item, playWhenReady);
    }

    @Override
    public void play() {
        if (getCurrentPlayer() != null) getCurrentPlayer().play();
    }

    @Override
    public void pause() {
        if (getCurrentPlayer() != null) getCurrentPlayer().pause();
    }

    @Override
    public void stop() {
        if (getCurrentPlayer() != null) getCurrentPlayer().stop();
    }

    /**
     * stop needs the current player, so it runs before the player and source are cleared;
     * afterwards play, pause and seekTo do nothing until the next load.
     */
    @Override
    public void reset() {
        stop();
        setCurrentPlayer(null);
        setSource(null);
    }

    @Override
    public void release() {
        reset();
        handler.removeCallbacks(progressUpdate);
    }

    @Override
    public void seekTo(long position) {
        if (getCurrentPlayer() != null) getCurrentPlayer().seekTo(position);
    }

    /**
     * With flush the item loads again and the seek follows; StationPlayer keeps a position given
     * before preparation and seeks once prepared.
     */
    @Override
    public void seekWithFlush(long position, boolean flush) {
        if (flush) load();
        seekTo(position);
    }

    @Override
    public void prepareAsync() {
        setPlayWhenReady(false);
        load();
    }

    /**
     * Stopping the item reports STOPPED, which takes the notification away.
     */
    @Override
    public void close() {
        release();
    }

    /**
     * State and source are read from the base class, which is why onStateChanged stores the state
     * first. No source, STOPPED or ERROR takes the service out of the foreground and cancels the
     * notification.
     */
    @Override
    public void updateNotification() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        PlaybackSnapshot<I> source = getSource();
        PlaybackState state = getState();
        if (source == null || state == PlaybackState.STOPPED || state == PlaybackState.ERROR) {
            service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
            manager.cancel(NOTIFICATION_ID);
            return;
        }
        // Creating an existing channel again changes nothing, so this can run on every rebuild.
        manager.createNotificationChannel(new NotificationChannel("playback", "Playback", NotificationManager.IMPORTANCE_LOW));
        boolean playing = state == PlaybackState.PLAYING;
        Intent toggle = new Intent(context, serviceClass).setAction(PlaybackService.ACTION_TOGGLE);
        // Text is Playing, Paused, or Loading for any other state such as PREPARING; it is ongoing
        // only while playing, and its button sends ACTION_TOGGLE to serviceClass.
        Notification.Builder builder = new Notification.Builder(context, "playback")
                .setSmallIcon(artwork.getIconResource())
                .setLargeIcon(artwork.getArtwork())
                .setContentTitle(source.getItem().getTitle())
                .setContentText(playing ? "Playing" : state == PlaybackState.PAUSED ? "Paused" : "Loading")
                .setOngoing(playing)
                .addAction(new Notification.Action.Builder(null, playing ? "Pause" : "Play",
                        PendingIntent.getService(context, 0, toggle, PendingIntent.FLAG_IMMUTABLE)).build());
        Bitmap back = artwork.getBackArtwork();
        if (back != null) {
            builder.setStyle(new Notification.BigPictureStyle().bigPicture(back));
        }
        // Paused: the service leaves the foreground yet the notification stays through notify. Any
        // other state keeps the service in the foreground with it.
        if (state == PlaybackState.PAUSED) {
            service.stopForeground(Service.STOP_FOREGROUND_DETACH);
            manager.notify(NOTIFICATION_ID, builder.build());
        } else {
            service.startForeground(NOTIFICATION_ID, builder.build());
        }
    }

    /**
     * The progress loop is removed before it may be posted again, and the controller hears last.
     */
    @Override
    public void onStateChanged(PlaybackState state) {
        setState(state);
        updateNotification();
        handler.removeCallbacks(progressUpdate);
        if (state == PlaybackState.PLAYING) handler.post(progressUpdate);
        if (listener != null) listener.onStateChanged(state);
    }

    @Override
    public void onProgressChanged(PlaybackError progress) {
        setProgress(progress);
        if (listener != null) listener.onProgressChanged(progress);
    }

    public static class Builder<I extends Media> {
        private final Context context;
        private final Class<? extends Service> serviceClass;
        private final PlaybackController controller;
        private final ArtworkSource<I> artwork;

        public Builder(Context context, Class<? extends Service> serviceClass, PlaybackController controller,
                       ArtworkSource<I> artwork) {
            this.context = context;
            this.serviceClass = serviceClass;
            this.controller = controller;
            this.artwork = artwork;
        }

        /**
         * The player shares the controller's list of media players, so players added to it later
         * are used too.
         */
        @SuppressWarnings("unchecked")
        public BasePlayer<I> build() {
            // Casting through List<?> reuses the controller's FmStation player list as a list of
            // Player<I> without copying.
            PlaylistPlayer<I> player = new PlaylistPlayer<>(context, serviceClass, controller, artwork,
                    (List<Player<I>>) (List<?>) controller.getMediaPlayers());
            player.setListener(controller);
            return player;
        }
    }
}
