/*
 * Drives the alarm screens end to end through an AppHost. Each test starts the app, hearts some
 * rows of Most Popular and opens the alarm list from the menu. It then fills in the set-alarm
 * screen and presses Set, and checks the shadow alarm manager's queue, the list's rows and the
 * app's ALARM table. The firing tests hand the scheduled alarm back to the shadow manager and poll
 * until the main screen plays its station. setAlarm and remove expect the alarm list to be on top,
 * so openAlarmsWithFavourites must run first.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TimePicker;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import obdavia.telugufmworld.R;
import playback.PlaybackState;
import radio.RadioHelper;

@RunWith(RobolectricTestRunner.class)
public class AlarmTest {
    /**
     * JUnit builds one instance per test method, so each test gets its own host and stub back end.
     */
    private final AppHost host = new AppHost();
    /**
     * Wraps the application's own alarm manager, the one the app schedules through, so its queue
     * shows every alarm the app has set or cancelled.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager)
            RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));

    @After
    public void tearDown() {
        // Stops the stub back end the host started in its field initialiser, so no test's server
        // outlives that test.
        host.close();
    }

    @Test
    public void setWeeklyRepeatingAlarmForFavourite() {
        openAlarmsWithFavourites(0);
        // Taken before Set, so assertDue can require a trigger strictly later than the moment the
        // alarm was made.
        long before = System.currentTimeMillis();
        // The test relies on day picker value 2 showing as Monday, in the calendar check and in
        // the row text alike.
        setAlarm(0, 7, 30, 2, true);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
        // A repeating alarm repeats weekly: 7 × AlarmManager.INTERVAL_DAY, which is 604,800,000
        // ms.
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarm.getIntervalMs());
        // With a period of seven days, the trigger must be 07:30 on a Monday, no more than a week
        // (plus an hour) after before.
        assertDue(alarm.getTriggerAtMs(), before, 7, 30, Calendar.MONDAY, 7);
        assertEquals("Setting Alarm Success!!", ShadowToast.getTextOfLatestToast());
        AlarmListActivity list = host.top(AlarmListActivity.class);
        assertEquals(List.of("Chennai Melody FM|07 : 30 AM|Monday|Repeat On"), rows(list));
    }

    @Test
    public void dailyOneOffAlarmIsSetOnceForTheNextSuchTime() {
        openAlarmsWithFavourites(0);
        long before = System.currentTimeMillis();
        // Day 0 with repeat off: the row shows All Day and the alarm gets no interval.
        setAlarm(0, 15, 5, 0, false);

        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(0, alarm.getIntervalMs());
        // Weekday -1 skips the weekday check, and a period of one day requires the next 15:05
        // within 24 hours plus an hour.
        assertDue(alarm.getTriggerAtMs(), before, 15, 5, -1, 1);
        assertEquals(List.of("Chennai Melody FM|03 : 05 PM|All Day|Repeat Off"), rows(host.top(AlarmListActivity.class)));
        // Noon is PM, newest alarm first.
        setAlarm(0, 12, 0, 0, false);
        // Reads the time column of the first row, which is the alarm just added.
        assertEquals("12 : 00 PM", rows(host.top(AlarmListActivity.class)).get(0).split("\\|")[1]);
    }

    @Test
    public void setWithoutPickedStationAsksForOneAndStoresNothing() {
        // Hearts two rows, so the picker offers both favourites, with Cauvery Hits FM listed
        // before Chennai Melody FM.
        openAlarmsWithFavourites(0, 2);
        host.click(R.id.setalarm);
        AlarmSetActivity set = host.top(AlarmSetActivity.class);
        assertEquals(List.of("Cauvery Hits FM", "Chennai Melody FM"), StartTest.names(set.findViewById(R.id.recyclerView)));
        // Presses Set again without tapping any station row first.
        host.click(R.id.setalarm);
        assertEquals("Please select a radio station !!", ShadowToast.getTextOfLatestToast());
        // Still on the set screen; top throws if the app has moved to another activity.
        host.top(AlarmSetActivity.class);
        assertEquals(List.of(), alarms.getScheduledAlarms());
        assertEquals(0, storedAlarms());
    }

    @Test
    public void removeAsksFirstThenYesCancelsAndDeletes() {
        openAlarmsWithFavourites(0);
        setAlarm(0, 7, 30, 0, true);
        AlarmListActivity list = host.top(AlarmListActivity.class);

        // The negative button must leave both the row and the scheduled alarm in place.
        remove(list, 0, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(1, rows(list).size());
        assertEquals(1, alarms.getScheduledAlarms().size());

        remove(list, 0, DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of(), rows(list));
        // The empty view shows once the last row is gone.
        assertEquals(View.VISIBLE, list.emptyView.getVisibility());
        assertEquals(List.of(), alarms.getScheduledAlarms());
        assertEquals(0, storedAlarms());
    }

    @Test
    public void oneOffAlarmFiresPlaysItsStationAndIsDeleted() {
        // Only row 2 is hearted, so picker row 0 is Cauvery Hits FM, the name the main screen must
        // show after the alarm fires.
        openAlarmsWithFavourites(2);
        setAlarm(0, 6, 0, 0, false);
        fire(alarms.peekNextScheduledAlarm());
        MainActivity main = host.top(MainActivity.class);
        assertEquals("Cauvery Hits FM", main.fmNameView.getText().toString());
        assertEquals(PlaybackState.PLAYING, main.player.getPlaybackState());
        assertEquals("Playing", main.playbackStateView.getText().toString());
        // RadioHelper.alarms is the app's in-memory alarm list; a one-off alarm must be gone from
        // it as well as from the table.
        assertEquals(List.of(), RadioHelper.alarms);
        assertEquals(0, storedAlarms());
    }

    @Test
    public void repeatingAlarmStaysAfterItFires() {
        openAlarmsWithFavourites(2);
        setAlarm(0, 6, 0, 3, true);
        fire(alarms.peekNextScheduledAlarm());
        MainActivity main = host.top(MainActivity.class);
        assertEquals(PlaybackState.PLAYING, main.player.getPlaybackState());
        assertEquals("Cauvery Hits FM", main.fmNameView.getText().toString());
        assertEquals(1, RadioHelper.alarms.size());
        assertEquals(1, storedAlarms());
        // The repeating alarm is still queued with the shadow manager after it fired.
        assertEquals(1, alarms.getScheduledAlarms().size());
    }

    /** Starts the app, hearts the given rows of Most Popular, and opens the alarm list from the menu. */
    private void openAlarmsWithFavourites(int... rows) {
        StartTest.start(host);
        StartTest.drawer(host, "Most Popular");
        FmListActivity popular = host.top(FmListActivity.class);
        // Station rows come from the stub back end, so waitFor keeps pumping until the list has
        // children.
        host.waitFor("station list", () -> popular.recyclerView.getChildCount() > 0);
        for (int row : rows) FavouritesTest.heartButton(popular.recyclerView, row).performClick();
        // clickMenuItem calls the options-menu handler directly; pump then starts the alarm list
        // the app asked for.
        shadowOf(popular).clickMenuItem(R.id.action_alarm);
        host.pump();
        host.top(AlarmListActivity.class);
    }

    /** From the alarm list: Set Alarm, pick a station row, time, day and repeat, then Set. */
    private void setAlarm(int station, int hour, int minute, int day, boolean repeat) {
        host.click(R.id.setalarm);
        AlarmSetActivity set = host.top(AlarmSetActivity.class);
        ViewGroup picker = set.findViewById(R.id.recyclerView);
        // The click goes to the row's fm_text_part view; row indices follow the picker's own
        // order.
        picker.getChildAt(station).findViewById(R.id.fm_text_part).performClick();
        TimePicker time = set.findViewById(R.id.choosetime);
        time.setHour(hour);
        time.setMinute(minute);
        ((NumberPicker) set.findViewById(R.id.daypicker)).setValue(day);
        // Day values used here are 0 (All Day), 2 (Monday) and 3. Repeat starts off and one click
        // turns it on, as the Repeat Off row for false shows.
        if (repeat) set.findViewById(R.id.repeat).performClick();
        // On the set screen the same setalarm id saves the alarm, and the app returns to the list.
        host.click(R.id.setalarm);
    }

    private void remove(AlarmListActivity list, int row, int button) {
        list.recyclerView.getChildAt(row).findViewById(R.id.removebutton).performClick();
        host.pump();
        // The latest dialog is the confirmation that the remove button just opened.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Do you really want to remove alarm?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(button).performClick();
        host.pump();
    }

    /** The host's part: the alarm manager sends the alarm's broadcast when it is due. */
    private void fire(ShadowAlarmManager.ScheduledAlarm alarm) {
        // fireAlarm sends the alarm's pending intent; pump then answers whatever activity or
        // service start follows.
        alarms.fireAlarm(alarm);
        host.pump();
        // The broadcast reaches the main screen only through the app's own steps, so the test
        // polls until MainActivity is on top.
        host.waitFor("main screen", () -> host.top() instanceof MainActivity);
    }

    /** Rows in the app's ALARM table. */
    private long storedAlarms() {
        // Opens the app's database file by its name through the top activity; try-with-resources
        // closes the handle after counting.
        try (SQLiteDatabase db = host.top().openOrCreateDatabase(RadioHelper.databaseName, 0, null)) {
            return DatabaseUtils.queryNumEntries(db, "ALARM");
        }
    }

    private static List<String> rows(AlarmListActivity list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.recyclerView.getChildCount(); i++) {
            View row = list.recyclerView.getChildAt(i);
            // Fields are joined with | so tests can compare whole rows, or split out one column as
            // the noon check does.
            rows.add(text(row, R.id.fm_name) + "|" + text(row, R.id.alarmhour) + "|" + text(row, R.id.alarmday) + "|" + text(row, R.id.alarmrepeat));
        }
        return rows;
    }

    /** The trigger is the next hour:minute (on the weekday, if any) after now, at most a period ahead (plus a DST hour). */
    private static void assertDue(long at, long now, int hour, int minute, int weekday, int periodDays) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(at);
        assertEquals(hour, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(minute, c.get(Calendar.MINUTE));
        // Seconds and milliseconds must both be zero, so the trigger falls exactly on the minute.
        assertEquals(0, c.get(Calendar.SECOND) * 1000 + c.get(Calendar.MILLISECOND));
        // A weekday of 0 or less skips this check, as the daily case does with -1.
        if (weekday > 0) assertEquals(weekday, c.get(Calendar.DAY_OF_WEEK));
        // Example: with periodDays 7 the bound is now + 7 × 86,400,000 + 3,600,000 ms; the extra
        // hour allows for a day lengthened by daylight saving.
        assertTrue("due " + c.getTime() + " after now " + now, at > now && at <= now + periodDays * AlarmManager.INTERVAL_DAY + AlarmManager.INTERVAL_HOUR);
    }
}
