/*
 * Drives playback through the app's screens. Each test taps a station row on the main screen or a
 * list page and reads the mini player's "name state" text, the station picture, the back end's
 * listen and error counts, the Recently Played list, and the media notification with its
 * foreground service. Each tap is followed by host.pump, and the bar moves from Loading to Playing
 * only after it. The helpers bar, icon, picture and shows have package access and serve other
 * tests too. notification() reads the posted notification under id 100.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.drawer;
import static obdavia.tamilfmworld.StartTest.name;
import static obdavia.tamilfmworld.StartTest.start;
import static obdavia.tamilfmworld.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowService;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.time.Duration;
import java.util.stream.IntStream;

import listener.PlaybackStateListener;
import model.FmStation;
import obdavia.telugufmworld.R;
import playback.PlaybackError;
import playback.PlaybackState;
import radio.RadioHelper;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void tapOnMainScreenRowPlaysTheStation() {
        MainActivity main = start(host);
        FmStation station = RadioHelper.popularStations.get(1);
        // The count is read before the tap so the wait below can require exactly one more listen.
        int listens = host.backend.listens(station.id);
        main.popularList.getChildAt(1).performClick();
        // Right after the tap, before any pump, the bar already names the station as Loading.
        assertEquals(station.name + " Loading", bar(main));
        host.pump();
        assertEquals(station.name + " Playing", bar(main));
        Bitmap picture = picture(station);
        // The picture arrives later than the Playing state, so it is polled for and compared pixel
        // by pixel.
        host.waitFor("the station's picture", () -> shows(main.fmImage, picture));
        host.waitFor("the listen", () -> host.backend.listens(station.id) == listens + 1);
        assertEquals(station.name, name(main.recentList, 0));
    }

    @Test
    public void tapOnStationListFavouritesAndRecentPagesPlaysTheStation() {
        start(host);
        FmListActivity page = mostPopular();
        // Marking row 3 as a favourite gives the Favourites page a first entry to tap later.
        page.recyclerView.getChildAt(3).findViewById(R.id.favouritebutton_layout).performClick();
        // This row is played first and a favourite second, so Recently Played later shows it at
        // row 1, under the favourite at row 0.
        FmStation fifth = page.stations.get(5);
        tapRow(page, 5, fifth);
        host.click(R.id.back_button);
        drawer(host, "Favourites");
        tapRow(host.top(FmListActivity.class), 0, RadioHelper.favourites.get(0));
        host.click(R.id.back_button);
        drawer(host, "Recently Played");
        tapRow(host.top(FmListActivity.class), 1, fifth);
    }

    @Test
    public void recentlyPlayedKeepsTwentyAtMostWithoutDuplicates() {
        MainActivity main = start(host);
        FmListActivity page = mostPopular();
        // That makes twenty-one plays of twenty distinct stations, so the list must cap at twenty
        // and move the repeat to the front instead of adding it twice.
        for (int i = 0; i <= 20; i++) { // every station, then the fifth again
            page.recyclerView.getChildAt(i < 20 ? i : 4).findViewById(R.id.fm_text_part).performClick();
            host.pump();
        }
        host.click(R.id.back_button);
        assertEquals(20, main.recentList.getChildCount());
        // Row 4, replayed last, leads, and row 19, the last new station, follows it.
        assertEquals(page.stations.get(4).name, name(main.recentList, 0));
        assertEquals(page.stations.get(19).name, name(main.recentList, 1));
        // Twenty distinct names among twenty rows means no station appears twice.
        assertEquals(20, IntStream.range(0, 20).mapToObj(row -> name(main.recentList, row)).distinct().count());
        // Played from the recent row, a station heads the Recently Played page.
        String replayed = name(main.recentList, 7);
        main.recentList.getChildAt(7).performClick();
        host.pump();
        assertEquals(replayed + " Playing", bar(main));
        drawer(host, "Recently Played");
        ViewGroup recent = host.top(FmListActivity.class).recyclerView;
        // Playing from the recent row moves the station to the top without changing the count, so
        // the page still shows 20 rows.
        assertEquals(replayed + " 20", name(recent, 0) + " " + recent.getChildCount());
    }

    @Test
    public void notificationShowsThePlayingStationWithItsArtworkAndKeepsTheServiceInTheForegroundWhilePlaying() throws Exception {
        // A one-element array lets the anonymous listener store the icon it sees.
        Bitmap[] firstLoad = new Bitmap[1];
        ((App) RuntimeEnvironment.getApplication()).getPlayerManager().addPlaybackStateListener(new PlaybackStateListener() {
            public boolean onPlaybackStateChanged(PlaybackState state) {
                if (state == PlaybackState.PREPARING && firstLoad[0] == null) firstLoad[0] = largeIcon();
                return true;
            }

            public boolean onPlaybackError(PlaybackError error) {return true;}
        });
        MainActivity main = start(host);
        assertTrue(firstLoad[0].sameAs(BitmapFactory.decodeResource(main.getResources(), R.mipmap.ic_launcher)));
        FmStation station = RadioHelper.popularStations.get(1);
        main.popularList.getChildAt(1).performClick();
        host.pump();
        Bundle extras = notification().extras;
        assertEquals(station.name + " Playing", extras.getString(Notification.EXTRA_TITLE) + " " + extras.getString(Notification.EXTRA_TEXT));
        Bitmap picture = picture(station);
        host.waitFor("the station's picture", () -> largeIcon().sameAs(picture));
        ShadowService service = shadowOf(host.service());
        assertFalse(service.isForegroundStopped());
        // The service runs in the foreground under id 100, the same id that notification() reads.
        assertEquals(100, service.getLastForegroundNotificationId());

        // The notification's action pauses, which takes the service out of the foreground and
        // leaves the notification, then plays again.
        notification().actions[0].actionIntent.send();
        host.pump();
        // Text and action title are joined so that one assert checks both: while paused, the
        // action offers Play.
        assertEquals("Paused Play", notification().extras.getString(Notification.EXTRA_TEXT) + " " + notification().actions[0].title);
        assertTrue(service.isForegroundStopped());
        notification().actions[0].actionIntent.send();
        host.pump();
        assertEquals("Playing Pause", notification().extras.getString(Notification.EXTRA_TEXT) + " " + notification().actions[0].title);
        assertFalse(service.isForegroundStopped());

        // The menu's Exit is in MenuTest; a destroyed main screen takes it away too.
        main.finish();
        host.pump();
        // Finishing the main screen removes the notification, stops the service and leaves the
        // player STOPPED.
        assertNull(notification());
        assertNull(host.service());
        assertEquals(PlaybackState.STOPPED, main.player.getPlaybackState());
    }

    @Test
    public void aRecreatedMainScreenKeepsThePlayingStation() {
        MainActivity main = start(host);
        FmStation station = RadioHelper.popularStations.get(3);
        main.popularList.getChildAt(3).performClick();
        host.pump();
        host.recreate(); // as a rotation does
        MainActivity again = host.top(MainActivity.class);
        // Identity comparison proves that recreate made a new activity instead of keeping the old
        // one.
        assertTrue(again != main);
        assertEquals(station.name + " Playing", bar(again));
        assertEquals(station, again.player.getCurrentItem());
        // Row 3 has stations before it in the popular list, so the restored player still has a
        // previous item.
        assertTrue(again.player.getSnapshot().hasPrevious());
        assertEquals(PlaybackState.PLAYING, again.player.getPlaybackState());
        assertEquals(station.name, notification().extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void failingStreamShowsErrorAndIsReported() {
        MainActivity main = start(host);
        FmStation broken = RadioHelper.popularStations.get(2);
        // The shadow player throws this IOException when the station's stream URL is set as its
        // source, so that station fails before playing.
        ShadowMediaPlayer.addException(DataSource.toDataSource(main, Uri.parse(broken.streamUrl)), new IOException("gone"));
        main.popularList.getChildAt(2).performClick();
        host.pump();
        assertEquals(broken.name + " Error", bar(main));
        // A failed station leaves no notification behind.
        assertNull(notification());
        host.waitFor("the error report", () -> host.backend.errors(broken.id) == 1);

        // One that breaks off while it plays.
        FmStation dropping = RadioHelper.popularStations.get(4);
        // Every source gets media info lasting one day with no preparation delay, so the other
        // stations keep playing. Only the dropping station's stream has an error scheduled at 2000
        // ms, which the 3 s advance passes.
        ShadowMediaPlayer.setMediaInfoProvider(source -> {
            ShadowMediaPlayer.MediaInfo info = new ShadowMediaPlayer.MediaInfo(86_400_000, 0);
            if (source.equals(DataSource.toDataSource(dropping.streamUrl))) info.scheduleErrorAtOffset(2000, 1, 0);
            return info;
        });
        main.popularList.getChildAt(4).performClick();
        host.pump();
        host.advance(Duration.ofSeconds(3));
        assertEquals(dropping.name + " Error", bar(main));
        host.waitFor("the error report", () -> host.backend.errors(dropping.id) == 1);
    }

    /** The mini player's station and state. */
    static String bar(Activity activity) {
        View screen = activity.getWindow().getDecorView();
        return text(screen, R.id.fm_name_player) + " " + text(screen, R.id.playbackstate_player);
    }

    /**
     * Gives the resource id the drawable was created from, which works only for drawables loaded
     * from a resource.
     */
    static int icon(ImageView view) {
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }

    /** The station's picture as the back end serves it. */
    static Bitmap picture(FmStation station) {
        try (InputStream in = new URL(station.imageUrl).openStream()) {
            byte[] bytes = in.readAllBytes();
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A drawable that is not a BitmapDrawable, such as the placeholder before loading, counts as
     * not showing the picture.
     */
    static boolean shows(ImageView view, Bitmap picture) {
        return view.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) view.getDrawable()).getBitmap().sameAs(picture);
    }

    /**
     * Waits for all 20 rows, since callers index rows up to 19.
     */
    private FmListActivity mostPopular() {
        host.click(R.id.popular_more);
        FmListActivity page = host.top(FmListActivity.class);
        host.waitFor("the station list", () -> page.recyclerView.getChildCount() == 20);
        return page;
    }

    /**
     * Unlike the main-screen test, this waits for any increase in listens, not exactly one more.
     */
    private void tapRow(FmListActivity page, int row, FmStation station) {
        int listens = host.backend.listens(station.id);
        page.recyclerView.getChildAt(row).findViewById(R.id.fm_text_part).performClick();
        assertEquals(station.name + " Loading", bar(page));
        host.pump();
        assertEquals(station.name + " Playing", bar(page));
        host.waitFor("the listen", () -> host.backend.listens(station.id) > listens);
    }

    /**
     * Returns null when nothing is posted under id 100, which the error and shutdown checks rely
     * on.
     */
    private static Notification notification() {
        return shadowOf(RuntimeEnvironment.getApplication().getSystemService(NotificationManager.class)).getNotification(100);
    }

    /**
     * Assumes a posted notification whose large icon loads as a BitmapDrawable; otherwise it
     * throws.
     */
    private static Bitmap largeIcon() {
        return ((BitmapDrawable) notification().getLargeIcon().loadDrawable(RuntimeEnvironment.getApplication())).getBitmap();
    }
}
