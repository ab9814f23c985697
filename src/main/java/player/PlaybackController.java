/*
 * Owns the station list and current index and sends each command to MediaService as an intent, so
 * playback runs in the service. Results return through the PlayerListener methods, called by the
 * PlaylistPlayer that listens to it; each stores the latest state or progress, then tells every
 * registered screen. togglePlayback and the skips act on that stored state and index.
 */
package player;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import listener.ItemChangeListener;
import listener.PlaybackStateListener;
import media.Player;
import media.listener.PlayerListener;
import media.service.PlaybackService;
import model.FmStation;
import obdavia.tamilfmworld.service.MediaService;
import playback.PlaybackError;
import playback.PlaybackSnapshot;
import playback.PlaybackState;

/**
 * Holds the station list and the position in it, starts MediaService to play, pause, skip and
 * stop, and hands the player's item, state and progress changes on to the screens' listeners.
 */
public class PlaybackController implements PlayerListener {
    private final Context context;
    /**
     * Empty until filled through getMediaPlayers; its order decides which player gets an item
     * first.
     */
    private final List<Player<FmStation>> mediaPlayers = new ArrayList<>();
    /**
     * Copy-on-write lists let a listener remove itself during a callback without breaking the
     * loop.
     */
    private final List<ItemChangeListener<FmStation>> itemListeners = new CopyOnWriteArrayList<>();
    private final List<PlaybackStateListener> stateListeners = new CopyOnWriteArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted on the main looper by startSleepTimer; when it fires it sends the same STOP command a
     * user would.
     */
    private final Runnable sleepTimer = new Runnable() {
        @Override
        public void run() {
            send(new Intent(PlaybackService.ACTION_STOP));
        }
    };
    private List<FmStation> items = new ArrayList<>();
    /**
     * May point outside the list; getCurrentItem then returns null, as with 3 or -1 in a
     * three-item list.
     */
    private int position;
    private long id;
    private PlaybackSnapshot<FmStation> snapshot;
    private PlaybackState state = PlaybackState.STOPPED;
    private PlaybackError progress;

    public PlaybackController(Context context) {
        this.context = context;
    }

    /**
     * Keeps a copy, so that a screen reloading its list in place does not move the position.
     */
    public void setItems(List<FmStation> items, int position) {
        this.items = new ArrayList<>(items);
        this.position = position;
    }

    public void setCurrentPosition(int position) {
        this.position = position;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getItemCount() {
        return items.size();
    }

    public FmStation getCurrentItem() {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public PlaybackSnapshot<FmStation> getSnapshot() {
        return snapshot;
    }

    public PlaybackState getPlaybackState() {
        return state;
    }

    public PlaybackError getPlaybackError() {
        return progress;
    }

    public List<Player<FmStation>> getMediaPlayers() {
        return mediaPlayers;
    }

    /**
     * Plays the current item from the given position; with startPaused it is only made ready.
     */
    public void play(long position, boolean startPaused) {
        // The parameter shadows the index field, hence this.position below. With no current item
        // nothing happens and no listener hears anything.
        FmStation item = getCurrentItem();
        if (item == null) return;
        // For the last of three items, index 2: hasNext is 2 < 2, false, and hasPrevious is 2 > 0,
        // true.
        snapshot = new PlaybackSnapshot<>(item, this.position < items.size() - 1, this.position > 0);
        progress = null;
        for (ItemChangeListener<FmStation> listener : itemListeners) {
            listener.onItemChanged(item, snapshot.hasNext(), snapshot.hasPrevious());
        }
        // RETRIEVING goes out before the intent, so screens show loading at once; the service's
        // later reports replace it.
        onStateChanged(PlaybackState.RETRIEVING);
        send(new Intent(PlaybackService.ACTION_PLAY)
                .putExtra(PlaybackService.EXTRA_POSITION, position)
                .putExtra(PlaybackService.EXTRA_START_PAUSED, startPaused));
    }

    /**
     * Only PLAYING and PAUSED map to pause and resume; any other state, including STOPPED, loading
     * or ERROR, plays the current item again from 0.
     */
    public void togglePlayback() {
        if (state == PlaybackState.PLAYING) {
            send(new Intent(PlaybackService.ACTION_PAUSE));
        } else if (state == PlaybackState.PAUSED) {
            send(new Intent(PlaybackService.ACTION_RESUME));
        } else {
            play(0L, false);
        }
    }

    /**
     * No wrap-around: at the last item, or the first for skipPrevious, the call does nothing.
     */
    public void skipNext() {
        if (position < items.size() - 1) {
            position++;
            play(0L, false);
        }
    }

    public void skipPrevious() {
        if (position > 0) {
            position--;
            play(0L, false);
        }
    }

    /**
     * Removing first keeps at most one pending stop, so a new timer replaces the old one.
     */
    public void startSleepTimer(long millis) {
        handler.removeCallbacks(sleepTimer);
        handler.postDelayed(sleepTimer, millis);
    }

    public void stopSleepTimer() {
        handler.removeCallbacks(sleepTimer);
    }

    /**
     * Stops the service, which stops and releases its players.
     */
    public void release() {
        stopSleepTimer();
        context.stopService(new Intent(context, MediaService.class));
    }

    public void addItemChangeListener(ItemChangeListener<FmStation> listener) {
        // Duplicates are ignored, so registering twice still gives one call per event.
        if (!itemListeners.contains(listener)) itemListeners.add(listener);
    }

    public void removeItemChangeListener(ItemChangeListener<FmStation> listener) {
        itemListeners.remove(listener);
    }

    public void addPlaybackStateListener(PlaybackStateListener listener) {
        if (!stateListeners.contains(listener)) stateListeners.add(listener);
    }

    public void removePlaybackStateListener(PlaybackStateListener listener) {
        stateListeners.remove(listener);
    }

    /**
     * Stored before listeners run, so one that reads getPlaybackState sees the new value.
     */
    @Override
    public void onStateChanged(PlaybackState newState) {
        state = newState;
        for (PlaybackStateListener listener : stateListeners) {
            listener.onPlaybackStateChanged(newState);
        }
    }

    @Override
    public void onProgressChanged(PlaybackError newProgress) {
        progress = newProgress;
        for (PlaybackStateListener listener : stateListeners) {
            listener.onPlaybackError(newProgress);
        }
    }

    private void send(Intent command) {
        // setClass makes the intent explicit to MediaService; startService creates it if needed
        // and delivers the action to onStartCommand.
        context.startService(command.setClass(context, MediaService.class));
    }
}
