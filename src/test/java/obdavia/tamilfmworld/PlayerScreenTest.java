/*
 * Each test starts the main screen on its first tap, plays a popular row, then works controls
 * through host clicks. State is read back as joined strings, such as "Paused" plus an icon id, or
 * name, genre and the enabled flags of previous and next, so that one assert checks several views.
 * open and back move between the mini player and AudioPlayerActivity. sleepTimer opens the timer
 * dialog from the current screen's menu. The sleep timer test moves the host clock across the
 * chosen limit and checks that playback stops and the service leaves the foreground.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.drawer;
import static obdavia.tamilfmworld.PlaybackTest.icon;
import static obdavia.tamilfmworld.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

import model.FmStation;
import obdavia.telugufmworld.R;
import playback.PlaybackState;
import radio.RadioHelper;

/** The mini player's and the player screen's controls, and the sleep timer. */
@RunWith(RobolectricTestRunner.class)
public class PlayerScreenTest {
    private final AppHost host = new AppHost();
    /**
     * Set by the first tap and reused; it stays null until then, so miniPlayer and the sleep timer
     * checks need a tap first.
     */
    private MainActivity main;

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void miniPlayerAndPlayerScreenButtonsPauseAndResume() {
        tap(1);
        host.click(R.id.playbutton);
        // The mini player's state is joined with the resource id of its button's icon.
        assertEquals("Paused " + R.drawable.playlistcore_ic_play_arrow_black, miniPlayer());
        host.click(R.id.playbutton);
        assertEquals("Playing " + R.drawable.playlistcore_ic_pause_black, miniPlayer());

        ImageView button = open().findViewById(R.id.audio_player_play_pause);
        assertEquals(R.drawable.playlistcore_ic_pause_white, icon(button));
        host.click(R.id.audio_player_play_pause);
        assertEquals(R.drawable.playlistcore_ic_play_arrow_white, icon(button));
        host.click(R.id.audio_player_play_pause);
        assertEquals(R.drawable.playlistcore_ic_pause_white, icon(button));
        // This third click pauses, so back on the main screen the mini player shows the same
        // paused state.
        host.click(R.id.audio_player_play_pause);
        back();
        assertEquals("Paused " + R.drawable.playlistcore_ic_play_arrow_black, miniPlayer());
    }

    @Test
    public void playerScreenShowsTheStationAndMovesThroughTheList() {
        tap(0);
        drawer(host, "Now Playing");
        AudioPlayerActivity player = host.top(AudioPlayerActivity.class);
        FmStation first = RadioHelper.popularStations.get(0);
        // On the first row, previous is disabled and next is enabled.
        assertEquals(first.name + " " + first.genre + " false true", screen(player));
        Bitmap picture = PlaybackTest.picture(first);
        host.waitFor("the station's picture", () -> PlaybackTest.shows(player.findViewById(R.id.audio_player_image), picture));
        // After 3.5 s of playback the position reads 00:03, counting whole seconds.
        host.advance(Duration.ofMillis(3500));
        assertEquals("00:03", text(player.getWindow().getDecorView(), R.id.audio_player_position));

        host.click(R.id.audio_player_next);
        FmStation second = RadioHelper.popularStations.get(1);
        // Next moves to popular row 1, where both buttons are enabled.
        assertEquals(second.name + " " + second.genre + " true true", screen(player));
        host.click(R.id.audio_player_previous);
        assertEquals(first.name, text(player.getWindow().getDecorView(), R.id.fm_name));
        back();

        FmStation last = RadioHelper.popularStations.get(9);
        tap(9);
        // The last row, index 9, leaves only previous enabled.
        assertEquals(last.name + " " + last.genre + " true false", screen(open()));
    }

    @Test
    public void playerScreenVolumeBarSetsTheMusicVolumeAndShareOffersTheApp() {
        tap(1);
        AudioPlayerActivity player = open();
        SeekBar volume = player.findViewById(R.id.volume_bar);
        // A press and release at 60% of the bar's width moves it; the volume for STREAM_MUSIC must
        // then equal the bar's progress.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            volume.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, volume.getWidth() * 0.6f, volume.getHeight() / 2f, 0));
        }
        assertTrue(volume.getProgress() > 0);
        assertEquals(volume.getProgress(), player.getSystemService(AudioManager.class).getStreamVolume(AudioManager.STREAM_MUSIC));

        host.click(R.id.share);
        // The share action goes through a chooser, whose EXTRA_INTENT carries the send intent.
        Intent share = MenuTest.lastOutside(host).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains(player.getString(R.string.app_name)));
    }

    @Test
    public void playerScreenActsOnTheStationPlayedFromTheRecentPageAfterItsListReloads() {
        tap(1);
        tap(2);
        drawer(host, "Recently Played");
        host.top(FmListActivity.class).recyclerView.getChildAt(2).findViewById(R.id.fm_text_part).performClick();
        // The station is read after the tap so the checks below can test that the player screen
        // still acts on it once the page has reloaded.
        FmStation played = RadioHelper.lastPlayed.get(2);
        open();
        back(); // to the Recently Played page, which reloads its list
        AudioPlayerActivity player = open();
        assertEquals(played.name, text(player.getWindow().getDecorView(), R.id.fm_name));
        host.click(R.id.favouritebutton);
        assertEquals(played.id, RadioHelper.favourites.get(0).id);
        host.click(R.id.audio_player_previous);
        assertEquals(RadioHelper.popularStations.get(1).name, text(player.getWindow().getDecorView(), R.id.fm_name));
    }

    @Test
    public void sleepTimerStopsPlaybackAfterTheChosenTimeOrFiveMinutesAndStopCancelsIt() {
        tap(1);
        AlertDialog dialog = sleepTimer();
        shadowOf(dialog).clickOnItem(1); // 10 Minutes
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // Set
        // One second short of ten minutes, playback and the foreground service are unaffected.
        host.advance(Duration.ofMinutes(10).minusSeconds(1));
        assertEquals(PlaybackState.PLAYING, main.player.getPlaybackState());
        assertFalse(shadowOf(host.service()).isForegroundStopped());
        host.advance(Duration.ofSeconds(2));
        assertEquals(PlaybackState.STOPPED, main.player.getPlaybackState());
        assertTrue(shadowOf(host.service()).isForegroundStopped());

        // Playback resumes; a timer is then set and cancelled with Stop, so thirty minutes pass
        // without stopping.
        host.click(R.id.playbutton);
        sleepTimer().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        sleepTimer().getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // Stop
        host.advance(Duration.ofMinutes(30));
        assertEquals(PlaybackState.PLAYING, main.player.getPlaybackState());
        dialog = sleepTimer();
        // The dialog opens with 5 Minutes selected, so Set alone stops playback just after five
        // minutes.
        assertEquals(0, dialog.getListView().getCheckedItemPosition()); // 5 Minutes
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.advance(Duration.ofMinutes(5).plusSeconds(1));
        assertEquals(PlaybackState.STOPPED, main.player.getPlaybackState());
    }

    /**
     * Starts the main screen on the first call only, then plays the row and pumps so it reaches
     * Playing.
     */
    private void tap(int row) {
        if (main == null) main = StartTest.start(host);
        main.popularList.getChildAt(row).performClick();
        host.pump();
    }

    private AudioPlayerActivity open() {
        host.click(R.id.smallPlayer);
        return host.top(AudioPlayerActivity.class);
    }

    private void back() {
        // Back is sent to whichever screen is on top, then pumped so the previous screen resumes.
        host.top().onBackPressed();
        host.pump();
    }

    private String miniPlayer() {
        return text(main.getWindow().getDecorView(), R.id.playbackstate_player) + " " + icon(main.playButton);
    }

    private static String screen(Activity player) {
        View screen = player.getWindow().getDecorView();
        return text(screen, R.id.fm_name) + " " + text(screen, R.id.fm_genre) + " " + player.findViewById(R.id.audio_player_previous).isEnabled()
                + " " + player.findViewById(R.id.audio_player_next).isEnabled();
    }

    private AlertDialog sleepTimer() {
        // Pumps before and after: the menu must be ready for the click, and the dialog must be
        // showing before it is fetched.
        host.pump();
        shadowOf(host.top()).clickMenuItem(R.id.action_sleep);
        host.pump();
        return ShadowAlertDialog.getLatestAlertDialog();
    }
}
