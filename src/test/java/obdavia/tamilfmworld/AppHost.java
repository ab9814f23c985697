/*
 * Keeps a stack of Robolectric activity controllers and at most one MediaService controller. pump
 * loops until the app asks nothing more of the host: it idles the main looper, starts or stops the
 * service, and starts activities for explicit intents. Implicit intents are recorded in
 * outsideIntents, and finishing activities are torn down while the one beneath resumes. Tests
 * build a host, launch a screen, then use click, advance, waitFor or recreate, each of which ends
 * in pump. close must be called to stop the back end.
 */
package obdavia.tamilfmworld;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.function.BooleanSupplier;

import obdavia.tamilfmworld.service.MediaService;
import radio.RadioHelper;
import server.RadioBackend;

/**
 * Plays the host's part for the app under Robolectric, and no more: it starts the stub back end
 * and points RadioHelper.baseUrl at it, starts each activity and service that the app asks for,
 * finishes what the app finishes, and gives the media player the streams' media info.
 */
public class AppHost {
    /**
     * Started as soon as the host is built, so every AppHost owns a running back end until close.
     */
    public final RadioBackend backend = RadioBackend.start();
    /**
     * Chooser, view and send intents with no component are kept here for tests to inspect, never
     * started.
     */
    public final List<Intent> outsideIntents = new ArrayList<>();
    /**
     * The head of the deque is the screen on top; push and peek both work at the head.
     */
    private final Deque<ActivityController<? extends Activity>> activities = new ArrayDeque<>();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Null until the app first starts the service, and null again after the app stops it.
     */
    private ServiceController<MediaService> service;
    /**
     * Counts every onStartCommand call, so each call gets a new, increasing start id.
     */
    private int startId;

    public AppHost() {
        // RadioHelper keeps static state across tests in one JVM, so each host resets the fields
        // it relies on before the app starts.
        RadioHelper.baseUrl = backend.baseUrl();
        RadioHelper.mainActivity = null;
        RadioHelper.adsRemoved = false;
        RadioHelper.adsSkippedToday = false;
        RadioHelper.sleepTimerIndex = 0;
        RadioHelper.sleepTimerMillis = 300000;
        // A live stream: a day long, ready as soon as it is prepared.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(86_400_000, 0));
    }

    /** Starts an activity as the launcher would, then runs the app until it is idle. */
    public AppHost launch(Class<? extends Activity> type, Intent intent) {
        // show only sets the activity up; pump runs what it queued and answers its requests.
        show(type, intent);
        pump();
        return this;
    }

    public AppHost launch(Class<? extends Activity> type) {
        return launch(type, new Intent(app, type));
    }

    public Activity top() {
        // peek returns the head, which is the activity show pushed last.
        return activities.isEmpty() ? null : activities.peek().get();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity top = top();
        // Fails with what is actually on screen, including when no activity is shown and top is
        // null.
        if (!type.isInstance(top)) throw new AssertionError("on screen: " + top + ", expected " + type.getSimpleName());
        return (T) top;
    }

    public MediaService service() {
        return service == null ? null : service.get();
    }

    /** Runs what the app has queued on the main thread and answers its requests to the host. */
    public void pump() {
        // Each pass can queue new work, such as a new activity posting tasks or a resumed one
        // reloading, so passes repeat until one of them changes nothing.
        boolean busy = true;
        while (busy) {
            shadowOf(Looper.getMainLooper()).idle();
            busy = false;
            ShadowApplication shadowApp = shadowOf(app);
            Intent intent;
            // Stops are drained before starts, so a stop and a start queued in one pass end with a
            // freshly built service.
            while ((intent = shadowApp.getNextStoppedService()) != null) {
                if (service != null) service.destroy();
                service = null;
                busy = true;
            }
            while ((intent = shadowApp.getNextStartedService()) != null) {
                // Only one service instance is built; later start intents go to that instance's
                // onStartCommand.
                if (service == null) service = Robolectric.buildService(MediaService.class, intent).create();
                service.get().onStartCommand(intent, 0, ++startId);
                busy = true;
            }
            while ((intent = shadowApp.getNextStartedActivity()) != null) {
                // An intent without a component names no app class, so it is recorded rather than
                // started.
                if (intent.getComponent() == null) {
                    outsideIntents.add(intent);
                } else {
                    try {
                        // Explicit intents name an app class, which show builds and pushes on top.
                        show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
                    } catch (ClassNotFoundException e) {
                        throw new AssertionError(e);
                    }
                }
                busy = true;
            }
            // Iterates over a copy because finished controllers are removed from the deque inside
            // the loop.
            for (ActivityController<? extends Activity> controller : new ArrayList<>(activities)) {
                if (controller.get().isFinishing()) {
                    boolean wasTop = controller == activities.peek();
                    // Only the top activity is resumed, so only it needs pausing before stop.
                    if (wasTop) controller.pause();
                    controller.stop().destroy();
                    activities.remove(controller);
                    // When the top screen finishes, the one beneath is restarted and resumed, as
                    // returning to it on a device would do.
                    if (wasTop && !activities.isEmpty()) activities.peek().restart().resume();
                    busy = true;
                }
            }
        }
    }

    /** Pumps, in real time, until the condition holds; fails after ten seconds. */
    public void waitFor(String what, BooleanSupplier condition) {
        // The deadline uses the system clock rather than the looper's, so work outside the main
        // looper gets real time to finish.
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            pump();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) throw new AssertionError("timed out waiting for " + what + " on " + top());
            try {
                // The 20 ms pause lets real time pass between passes for work that the looper does
                // not drive.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Recreates the top activity, as a configuration change does. */
    public void recreate() {
        activities.peek().recreate();
        pump();
    }

    /** Lets the given time pass on the app's clock. */
    public void advance(Duration time) {
        // idleFor moves the main looper's clock forward and runs everything that falls due in that
        // time.
        shadowOf(Looper.getMainLooper()).idleFor(time);
        pump();
    }

    public void click(int id) {
        // Looks only on the current top screen; views on paused screens beneath are not found.
        View view = top().findViewById(id);
        if (view == null) throw new AssertionError("no view " + id + " on " + top());
        view.performClick();
        pump();
    }

    public void close() {
        // Only the back end is stopped; activities and the service are left as they are.
        backend.stop();
    }

    private void show(Class<? extends Activity> type, Intent intent) {
        // The previous top is paused and stopped but not destroyed, so it can resume when the new
        // one finishes.
        if (!activities.isEmpty()) activities.peek().pause().stop();
        // setup takes the new activity through creation to a resumed, visible state.
        activities.push(Robolectric.buildActivity(type, intent).setup());
    }
}
