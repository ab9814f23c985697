/*
 * Wraps one MediaPlayer per load: load releases the last one, builds a new one and starts
 * asynchronous preparation, after which the MediaPlayer callbacks drive the reported states. Until
 * onPrepared sets prepared, play, pause and seekTo only record what to do, and onPrepared applies
 * it.
 */
package player;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;

import media.Player;
import media.listener.PlayerListener;
import model.FmStation;
import playback.PlaybackState;

/**
 * Plays a station's stream through android.media.MediaPlayer.
 */
public class StationPlayer implements Player<FmStation>, MediaPlayer.OnPreparedListener,
        MediaPlayer.OnErrorListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnBufferingUpdateListener {
    private final Context context;
    private MediaPlayer mediaPlayer;
    private PlayerListener listener;
    /**
     * prepared gates every call into mediaPlayer and is false whenever mediaPlayer is null.
     */
    private boolean prepared, playWhenReady;
    private int bufferedPercent;
    private long startPosition;

    public StationPlayer(Context context) {
        this.context = context;
    }

    @Override
    public boolean handlesItem(FmStation item) {
        // A null or empty stream URL means no player accepts the station, so PlaylistPlayer
        // reports ERROR.
        return item.streamUrl != null && !item.streamUrl.isEmpty();
    }

    @Override
    public void setListener(PlayerListener listener) {
        this.listener = listener;
    }

    @Override
    public void load(FmStation item, boolean playWhenReady) {
        // Releasing first frees the previous stream and clears prepared, so no later call reaches
        // the old player.
        release();
        this.playWhenReady = playWhenReady;
        startPosition = 0;
        bufferedPercent = 0;
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                .build());
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnErrorListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnBufferingUpdateListener(this);
        // PREPARING is reported before the source is set, so a bad URL gives ERROR right after it.
        report(PlaybackState.PREPARING);
        try {
            mediaPlayer.setDataSource(context, Uri.parse(item.streamUrl));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            release();
            report(PlaybackState.ERROR);
        }
    }

    @Override
    public void play() {
        if (prepared) {
            mediaPlayer.start();
            report(PlaybackState.PLAYING);
        } else {
            playWhenReady = true;
        }
    }

    @Override
    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
            report(PlaybackState.PAUSED);
        } else {
            playWhenReady = false;
        }
    }

    @Override
    public void stop() {
        release();
        report(PlaybackState.STOPPED);
    }

    @Override
    public void seekTo(long position) {
        if (prepared) {
            // The int cast means positions must fit an int of milliseconds. Before preparation the
            // position is stored; 0 leaves none, as onPrepared only seeks past 0.
            mediaPlayer.seekTo((int) position);
        } else {
            startPosition = position;
        }
    }

    /**
     * The null check lets this run repeatedly; a second call only clears prepared.
     */
    @Override
    public void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
    }

    @Override
    public long getCurrentPosition() {
        return prepared ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public long getDuration() {
        return prepared ? mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getBufferedPercent() {
        return bufferedPercent;
    }

    /**
     * prepared is set before play so play starts the MediaPlayer instead of only setting the flag;
     * without playWhenReady the item waits as PAUSED.
     */
    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        if (startPosition > 0) player.seekTo((int) startPosition);
        if (playWhenReady) {
            play();
        } else {
            report(PlaybackState.PAUSED);
        }
    }

    /**
     * Returning true marks the error handled, so MediaPlayer does not follow it with onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer player, int what, int extra) {
        release();
        report(PlaybackState.ERROR);
        return true;
    }

    /**
     * A finished stream is reported as STOPPED, which removes the notification.
     */
    @Override
    public void onCompletion(MediaPlayer player) {
        stop();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer player, int percent) {
        bufferedPercent = percent;
    }

    private void report(PlaybackState state) {
        if (listener != null) listener.onStateChanged(state);
    }
}
