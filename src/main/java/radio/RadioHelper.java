/*
 * Static helper that the app's activities share. It holds app-wide state in static fields: the
 * filters, the cached station lists, the ad flags, and the theme and sleep-timer choices. It
 * stores favourites, alarms and recently played stations in one private SQLite database, builds
 * the dialogs, dispatches the options menu and the drawer, and sends fire-and-forget HTTP
 * counters. createTables has to run first; every database method opens and closes its own
 * connection, and the load methods clear and refill the static lists in place. Each mutator
 * reloads its cache afterward, and loadLastPlayed reads the favourites list to mark entries, so
 * favourites should be loaded before it.
 */
package radio;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.material.navigation.NavigationView;

import obdavia.tamilfmworld.AlarmListActivity;
import obdavia.tamilfmworld.AudioPlayerActivity;
import obdavia.tamilfmworld.CityListActivity;
import obdavia.tamilfmworld.FmListActivity;
import obdavia.tamilfmworld.GenresListActivity;
import obdavia.tamilfmworld.LanguageListActivity;
import obdavia.tamilfmworld.MainActivity;
import obdavia.tamilfmworld.MyScheduledReceiver;
import obdavia.telugufmworld.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;
import media.player.PlaylistPlayer;
import model.FmStation;
import player.PlaybackController;

public class RadioHelper {
    /**
     * Prefix for the three remote counter calls, which append paths such as "api/addfav?fm_id="
     * directly, so the value needs its trailing slash.
     */
    public static String baseUrl = "https://api.example/";
    public static String apiKey = "YOUR_API_KEY";
    /**
     * country and city drive which drawer items hideMenuItems hides, and they also form the
     * contact-mail subject; packageName builds the store and share links.
     */
    public static String country, state, city, language, genre, packageName, gemsUnlockVideo, gemsSkipVideo, lastPlayedStr;
    public static String adUnitId, videoAdUnitId, appId, skuRemoveAds, base64EncodedPublicKey;
    /**
     * The position of each label must match the case numbers in showSleepTimerDialog's switch,
     * since the selected index alone picks the duration.
     */
    static final CharSequence[] options = new CharSequence[]{"5 Minutes", "10 Minutes", "15 Minutes", "30 Minutes", "45 Minutes", "1 Hour", "2 Hours"};
    public static String[] contactEmails = new String[]{"support@mail.example"};
    public static String databaseName = "radiofm4.db";
    /**
     * adsSkippedToday is recomputed by checkNoAdDay on each call, from the saved "noadday"
     * preference.
     */
    public static boolean adsRemoved = false, adsSkippedToday = false;
    /**
     * The load methods fill these lists by clear() and add() on the same instances, so any code
     * holding a reference sees the refreshed contents without reassigning.
     */
    public static List<FmStation> favourites = new ArrayList<>();
    public static List<FmStation> lastPlayed = new ArrayList<>();
    public static List<FmStation> stations = new ArrayList<>();
    public static List<FmStation> popularStations = new ArrayList<>();
    public static List<FmStation> newStations = new ArrayList<>();

    /**
     * After loadAlarms, this holds only the ALARM rows whose broadcast PendingIntent still exists;
     * rows without one are deleted from the table during the load.
     */
    public static List<FmStation> alarms = new ArrayList<>();
    /**
     * checkNoAdDay and saveTheme dereference mainActivity, and handleMenuItem's ad actions
     * dereference adsManager, so these must be assigned before those calls.
     */
    public static MainActivity mainActivity = null;
    public static AdsManager adsManager = null;

    /**
     * 300000 ms equals 5 * 60 * 1000, the duration for options[0], which matches sleepTimerIndex
     * 0; themeIndex 9 is the same fallback that applyTheme's final else uses.
     */
    public static int themeIndex = 9, sleepTimerMillis = 300000, sleepTimerIndex = 0; //Default -> 5 Minutes

    /**
     * Shows a single-choice list of sleep durations. Choosing a row only records the index and
     * milliseconds in the static fields; the controller is started or stopped only from the
     * buttons, so the choice carries over to the next time the dialog opens.
     */
    public static void showSleepTimerDialog(Activity activity, Context context, PlaybackController controller) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(context);


        // If the user presses Set without picking a row, the timer starts with whatever
        // sleepTimerMillis already holds: the last choice, or 5 minutes by default.
        dialog.setNegativeButton("Set", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                controller.startSleepTimer(sleepTimerMillis);
                dialog.cancel();
            }
        });

        dialog.setPositiveButton("Stop", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Stop restores the default pair, index 0 and 5 minutes, so the dialog next opens
                // with the first row checked and its value in sync.
                sleepTimerIndex = 0;
                sleepTimerMillis = 5 * 60 * 1000;
                controller.stopSleepTimer();
                dialog.cancel();
            }
        });

        dialog.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        dialog.setTitle("Sleep Timer");
        // The preselected row is sleepTimerIndex, which keeps the checked item and
        // sleepTimerMillis consistent across openings.
        dialog.setSingleChoiceItems(options, sleepTimerIndex, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                sleepTimerIndex = item;
                // Example: item 5 gives 60 * 60 * 1000 = 3,600,000 ms. The largest value, item 6,
                // is 120 * 60 * 1000 = 7,200,000, well inside int range. An index outside 0 to 6
                // leaves sleepTimerMillis unchanged, though sleepTimerIndex is still updated.
                switch (item) {
                    case 0:
                        //5 Minutes
                        sleepTimerMillis = 5 * 60 * 1000;
                        break;
                    case 1:
                        //10 Minutes
                        sleepTimerMillis = 10 * 60 * 1000;
                        break;
                    case 2:
                        //15 Minutes
                        sleepTimerMillis = 15 * 60 * 1000;
                        break;
                    case 3:
                        //30 Minutes
                        sleepTimerMillis = 30 * 60 * 1000;
                        break;
                    case 4:
                        //45 Minutes
                        sleepTimerMillis = 45 * 60 * 1000;
                        break;
                    case 5:
                        //1 Hour
                        sleepTimerMillis = 60 * 60 * 1000;
                        break;
                    case 6:
                        //2 Hours
                        sleepTimerMillis = 120 * 60 * 1000;
                        break;
                }
            }
        });

        AlertDialog alert = dialog.create();
        alert.show();
    }

    /**
     * Removes one ALARM row by its ID and returns true only when a row existed and was deleted. It
     * does not touch the scheduled broadcast; cancelAlarm does that. A null context or id skips
     * all work and returns false.
     */
    public static boolean deleteAlarm(Context context, String id) {
        boolean deleted = false;
        try {
            if ((context != null) && (id != null)) {
                SQLiteDatabase myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
                Cursor cursor = myDatabase.rawQuery("SELECT* FROM ALARM WHERE ID=?;", new String[]{id});
                System.out.println("COUNT : " + cursor.getCount());
                // No matching row means it was already deleted, for example by the pruning in
                // loadAlarms, so the user sees a toast and false is returned.
                if (cursor.getCount() < 1) {
                    cursor.close();
                    myDatabase.close();
                    Toast.makeText(context, "Already alarm removed", Toast.LENGTH_SHORT).show();
                    deleted = false;
                } else {
                    cursor.close();
                    // The cursor is closed before the DELETE, and the connection after it. The
                    // static alarms list is not reloaded here.
                    myDatabase.execSQL("DELETE FROM ALARM WHERE ID = ?;", new Object[]{id});
                    myDatabase.close();
                    deleted = true;
                }
            }
        } catch (Exception e) {
            // Any database exception ends here with a toast and false. A connection opened before
            // the failure is not closed on this path.
            Toast.makeText(context, "Error occurred", Toast.LENGTH_SHORT).show();
            deleted = false;
        }
        return deleted;
    }

    /**
     * Deletes every FAVOUR row with this station id, then rebuilds the favourites cache through
     * loadFavourites. lastPlayed entries keep their old isFav flag until loadLastPlayed runs
     * again.
     */
    public static boolean removeFavourite(Context context, String id) {
        boolean removed = false;
        try {
            if ((context != null) && (id != null)) {
                SQLiteDatabase myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
                Cursor cursor = myDatabase.rawQuery("SELECT* FROM FAVOUR WHERE FMID=?;", new String[]{id});
                System.out.println("COUNT : " + cursor.getCount());

                if (cursor.getCount() < 1) {
                    cursor.close();
                    myDatabase.close();
                    Toast.makeText(context, "Already removed from favourites", Toast.LENGTH_SHORT).show();
                    // Returns straight away when the station is not stored, with the cursor and
                    // database already closed, so the cache is not reloaded.
                    return false;
                } else {
                    cursor.close();
                    myDatabase.execSQL("DELETE FROM FAVOUR WHERE FMID = ?;", new Object[]{id});
                    myDatabase.close();
                    Toast.makeText(context, "Removed from Favourites", Toast.LENGTH_SHORT).show();
                    // Runs after the DELETE and close, so the reload opens a fresh connection and
                    // sees the committed change.
                    loadFavourites(context);

                    removed = true;
                }
            }
        } catch (Exception e) {
            Toast.makeText(context, "Error occurred", Toast.LENGTH_SHORT).show();
            removed = false;
        }
        return removed;
    }

    /**
     * Removes the alarm's row only when its ALARMREPEAT column holds "false"; repeating alarms
     * keep their row. In both cases it refreshes the alarms cache and returns true if the row
     * existed.
     */
    public static boolean deleteNoRepeatAlarm(Context context, String id) {
        Log.e("DeleteNoRepeatAlarm", "CALLED");
        boolean deleted = false;
        try {
            if ((context != null) && (id != null)) {
                SQLiteDatabase myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
                Cursor cursor = myDatabase.rawQuery("SELECT* FROM ALARM WHERE ID=?;", new String[]{id});
                System.out.println("DeleteNoRepeatAlarm : " + cursor.getCount());
                if (cursor.getCount() < 1) {
                    cursor.close();
                    myDatabase.close();
                    Toast.makeText(context, "Already alarm removed", Toast.LENGTH_SHORT).show();
                    deleted = false;
                } else {
                    // The cursor starts before the first row, so moveToFirst is needed before
                    // getString can read the single matched row.
                    cursor.moveToFirst();

                    // Column 12 is ALARMREPEAT
                    if (cursor.getString(12).equals("false")) {
                        // Only the exact string "false" deletes the row; any other value, such as
                        // "true", keeps it. A null ALARMREPEAT makes equals throw, which falls
                        // into the catch and returns false.
                        myDatabase.execSQL("DELETE FROM ALARM WHERE ID = ?;", new Object[]{id});
                    }
                    cursor.close();
                    myDatabase.close();
                    // loadAlarms also deletes rows whose PendingIntent is gone, so a repeating
                    // alarm kept just above can still be removed here if it is no longer
                    // scheduled.
                    loadAlarms(context);
                    // true means the row was found, not that it was deleted; callers cannot tell a
                    // kept repeating alarm from a removed one.
                    deleted = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "Error occurred", Toast.LENGTH_SHORT).show();
            deleted = false;
        }
        return deleted;
    }

    /**
     * Counts calls in the "apprater" preferences and shows the rate dialog once at least three
     * calls have happened and a day has passed since the first. Calls stop counting for good once
     * "dontshowagain" or "rated" is true.
     */
    public static void checkAppRater(Context context) {
        //App rater
        final SharedPreferences prefs = context.getSharedPreferences("apprater", 0);
        // Both flags are checked before the counter is touched, so after rating, the count and the
        // first-launch time stay frozen.
        if (prefs.getBoolean("dontshowagain", false)) {
            return;
        }

        if (prefs.getBoolean("rated", false)) {
            return;
        }

        // Increment launch counter
        SharedPreferences.Editor editor = prefs.edit();
        // Example: the first call stores 1, the third stores 3, which is the first count that can
        // open the dialog.
        long launch_count = prefs.getLong("launch_count", 0) + 1;
        editor.putLong("launch_count", launch_count);

        // Get date of first launch
        long date_firstLaunch = prefs.getLong("date_firstlaunch", 0);
        // A stored 0 means no first launch has been recorded, so this call's time becomes the
        // start of the one-day wait and is saved along with the count.
        if (date_firstLaunch == 0) {
            date_firstLaunch = System.currentTimeMillis();
            editor.putLong("date_firstlaunch", date_firstLaunch);
        }

        // Wait for at least 3 launches and one day before opening
        if (launch_count >= 3) {
            // 1 * 24 * 60 * 60 * 1000 = 86,400,000 ms, computed in int without overflow and then
            // widened to long. Example: a first launch at time T allows the dialog from T +
            // 86,400,000 on.
            if (System.currentTimeMillis() >= date_firstLaunch + (1 * 24 * 60 * 60 * 1000)) {

                // The same editor goes to the dialog so the Rate button can add "rated" to it.
                // Showing the dialog does not block, so the commit below runs while it is still on
                // screen.
                RadioHelper.showRateDialog(context, editor);
            }
        }
        // Persists the incremented count and, on the first call, the first-launch time; commit
        // writes synchronously on the calling thread.
        editor.commit();
    }

    /**
     * Reads the saved theme number and paints main_layout, plus nav_view and splash when the
     * current layout has them, with the matching background drawable.
     */
    public static void applyTheme(Activity origin) {
        SharedPreferences prefs = origin.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        // The default 9 is used when no theme was ever saved; saveTheme writes this same key in
        // the same named preferences file.
        themeIndex = prefs.getInt("theme", 9);
        RelativeLayout main_layout = origin.findViewById(R.id.main_layout);
        NavigationView nav_view = origin.findViewById(R.id.nav_view);
        RelativeLayout splash = origin.findViewById(R.id.splash);
        // main_layout is used without a null check, so every activity passed here must contain
        // R.id.main_layout.
        main_layout.requestFocus();

        // Numbers 1 to 8 select bg_1 to bg_8. Nine, zero, negatives and anything above 9 all fall
        // to the final else and use bg_9.
        if (themeIndex == 1) {
            main_layout.setBackgroundResource(R.drawable.bg_1);
            if (nav_view != null)
                nav_view.setBackgroundResource(R.drawable.bg_1);
            if (splash != null) {
                splash.setBackgroundResource(R.drawable.bg_1);
            }
        } else if (themeIndex == 2) {
            main_layout.setBackgroundResource(R.drawable.bg_2);
            if (nav_view != null)
                nav_view.setBackgroundResource(R.drawable.bg_2);
            if (splash != null) {
                splash.setBackgroundResource(R.drawable.bg_2);
            }
        } else if (themeIndex == 3) {
            main_layout.setBackgroundResource(R.drawable.bg_3);
            if (nav_view != null)
                nav_view.setBackgroundResource(R.drawable.bg_3);
            if (splash != null) {
                splash.setBackgroundResource(R.drawable.bg_3);
            }
        } else if (themeIndex == 4) {
            main_layout.setBackgroundResource(R.drawable.bg_4);
            if (nav_view != null)
                nav_view.setBackgroundResource(R.drawable.bg_4);
            if (splash != null) {
                splash.setBackgroundResource(R.drawable.bg_4);
            }
        } else if (themeIndex == 5) {
            main_layout.setBackgroundResource(R.drawable.bg_5);
            if (nav_view != null)
                nav_view.setBackgroundResource(R.drawable.bg_5);
            if (splash != null) {
                splash.setBackgroundResource(R.drawable.bg_5);
            }
        } else if (themeIndex == 6) {
            main_layout.setBackgroundResource(R.drawable.bg_6);
            if (nav_view != null)
                nav_view.setBackgroundResource(R.drawable.bg_6);
            if (splash != null) {
                splash.setBackgroundResource(R.drawable.bg_6);
            }
        } else if (themeIndex == 7) {
            main_layout.setBackgroundResource(R.drawable.bg_7);
            if (nav_view != null)
                nav_view.setBackgroundResource(R.drawable.bg_7);
            if (splash != null) {
                splash.setBackgroundResource(R.drawable.bg_7);
            }
        } else if (themeIndex == 8) {
            main_layout.setBackgroundResource(R.drawable.bg_8);
            if (nav_view != null)
                nav_view.setBackgroundResource(R.drawable.bg_8);
            if (splash != null) {
                splash.setBackgroundResource(R.drawable.bg_8);
            }
        } else {
            // Fallback branch: it covers the default 9 and any out-of-range value, so applyTheme
            // always sets some background.
            main_layout.setBackgroundResource(R.drawable.bg_9);
            if (nav_view != null)
                nav_view.setBackgroundResource(R.drawable.bg_9);
            if (splash != null) {
                splash.setBackgroundResource(R.drawable.bg_9);
            }
        }
    }

    /**
     * Cancels the system alarm whose broadcast targets MyScheduledReceiver with request code
     * alarmId, which is the ALARM row ID that loadAlarms uses for its lookup. The database row is
     * left in place.
     */
    public static void cancelAlarm(Context context, int alarmId) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent i = new Intent(context, MyScheduledReceiver.class);
        // Matching ignores the extras that loadAlarms adds, so a bare intent with the same
        // receiver class and request code finds the same PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, alarmId, i, PendingIntent.FLAG_IMMUTABLE);
        alarmManager.cancel(pendingIntent);
    }

    /**
     * Rebuilds the alarms cache from ALARM, newest ID first. It keeps only rows that still have a
     * scheduled broadcast and deletes the others from the table.
     */
    public static void loadAlarms(Context context) {
        // The list is cleared before the database is opened, so if the query fails the cache stays
        // empty rather than stale.
        alarms.clear();

        SQLiteDatabase myDatabase = null;
        try {
            myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery("SELECT ID, FMID, FMNAME, FMURL, FMGENRE, FMCITY, FMCOUNTRY, FMLANGUAGE, FMIMAGE, ALARMHOUR, ALARMMINUTE, ALARMDAY, ALARMREPEAT FROM ALARM ORDER BY ID DESC", null);
            System.out.println("DOWNLOADS COUNT : " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {

                    // Mirrors the intent built when the alarm is scheduled. Only the receiver
                    // class and the request code, the row ID, decide whether an existing
                    // PendingIntent is found.
                    Intent i = new Intent(context, MyScheduledReceiver.class);

                    i.putExtra("fmname", cursor.getString(2));
                    i.putExtra("fmurl", cursor.getString(3));
                    i.putExtra("fmimage", cursor.getString(8));
                    i.putExtra("fmgenre", cursor.getString(4));
                    i.putExtra("fmid", cursor.getString(1));
                    i.putExtra("fmcity", cursor.getString(5));
                    i.putExtra("fmcountry", cursor.getString(6));
                    i.putExtra("fmlanguage", cursor.getString(7));
                    // The row ID goes both into the extras and, parsed to an int, into the request
                    // code, so IDs have to stay within int range for the lookup.
                    i.putExtra("alarmid", String.valueOf(cursor.getString(0)));
                    i.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    // Only looks up an existing alarm; null when it is no longer scheduled
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(cursor.getString(0)), i, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_NO_CREATE);
                    // With FLAG_NO_CREATE, a null result means no alarm is registered under this
                    // row ID, for example after it fired or was cancelled, so the row is treated
                    // as stale.
                    if (pendingIntent != null) {
                        Log.e("PENDING ALARM", pendingIntent.toString());
                        alarms.add(new FmStation(true, cursor.getString(1), cursor.getString(2),
                                cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                                cursor.getString(7), cursor.getString(8), true, cursor.getString(9),
                                cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(0)));
                    } else {
                        // deleteAlarm opens its own connection while this cursor is still being
                        // read; the row exists, so it deletes without a toast. The stale row never
                        // reaches the alarms list.
                        deleteAlarm(context, cursor.getString(0));
                    }
                } while (cursor.moveToNext());
            }

            // Connection cleanup on the normal path. The catch below closes the database but not
            // the cursor.
            cursor.close();
            if (myDatabase.isOpen()) {
                myDatabase.close();
            }

        } catch (Exception ex) {
            // Errors are only logged; the alarms list keeps whatever rows were added before the
            // failure.
            if (myDatabase != null && myDatabase.isOpen()) {
                myDatabase.close();
            }
            ex.printStackTrace();
        }
    }

    /**
     * Rebuilds the favourites cache from FAVOUR. Every entry is created with the favourite flag
     * true; loadLastPlayed relies on this list to flag its own entries.
     */
    public static void loadFavourites(Context context) {
        favourites.clear();

        SQLiteDatabase myDatabase = null;
        try {
            myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);


            // Sorted by station name, A to Z, so the cache is already in display order. Column
            // positions 1 to 8 feed the FmStation constructor below.
            Cursor cursor = myDatabase.rawQuery("SELECT ID, FMID, FMNAME, FMURL, FMGENRE, FMCITY, FMCOUNTRY, FMLANGUAGE, FMIMAGE FROM FAVOUR ORDER BY FMNAME ASC", null);
            System.out.println("DOWNLOADS COUNT : " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {

                    // The ninth constructor argument is the flag that marks a favourite, fixed to
                    // true here because every FAVOUR row is one.
                    favourites.add(new FmStation(true, cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8), true));
                } while (cursor.moveToNext());
            }

            cursor.close();
            if (myDatabase.isOpen()) {
                myDatabase.close();
            }

        } catch (Exception ex) {
            if (myDatabase != null && myDatabase.isOpen()) {
                myDatabase.close();
            }
            ex.printStackTrace();
        }
    }

    /**
     * Sets adsSkippedToday by comparing the stored "noadday" string with today's date. On a match
     * it also hides the ad layout of mainActivity, which must already be set.
     */
    public static void checkNoAdDay() {
        SharedPreferences prefs = mainActivity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        String noAdDay = prefs.getString("noadday", "");
        java.util.Calendar c = java.util.Calendar.getInstance();
        Date date = c.getTime();
        // The pattern uses the default locale for the month name, so a match needs "noadday" to
        // have been written in the same pattern and locale, e.g. "05-Mar-2024"-style text.
        SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
        String toDate = df.format(date);
        System.out.println("Current date => " + toDate);
        // On a mismatch only the flag is cleared; the ad layout is not shown again here.
        if (noAdDay.equals(toDate)) {
            adsSkippedToday = true;
            mainActivity.hideAdLayout();
        } else {
            adsSkippedToday = false;
        }
    }

    /**
     * Rebuilds the recently-played cache, newest first by ID, and marks each entry as a favourite
     * when its station id appears in the favourites cache.
     */
    public static void loadLastPlayed(Context context) {
        lastPlayed.clear();

        SQLiteDatabase myDatabase = null;
        try {
            myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);

            // ORDER BY ID DESC puts the last insert first, which works because addLastPlayed
            // removes a station's old row before it reinserts it.
            Cursor cursor = myDatabase.rawQuery("SELECT ID, FMID, FMNAME, FMURL, FMGENRE, FMCITY, FMCOUNTRY, FMLANGUAGE, FMIMAGE FROM LASTPLAY ORDER BY ID DESC", null);
            System.out.println("DOWNLOADS COUNT : " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    boolean isFav = false;
                    // Linear scan of favourites for each row, O(rows × favourites). It reads the
                    // in-memory list, so loadFavourites must have run for the flags to be current.
                    for (int i = 0; i < favourites.size(); i++) {
                        if (favourites.get(i).id.equals(cursor.getString(1))) {
                            isFav = true;
                        }
                    }
                    lastPlayed.add(new FmStation(true, cursor.getString(1), cursor.getString(2),
                            cursor.getString(3), cursor.getString(4), cursor.getString(5), cursor.getString(6),
                            cursor.getString(7), cursor.getString(8), isFav));
                } while (cursor.moveToNext());
            }

            cursor.close();
            if (myDatabase.isOpen()) {
                myDatabase.close();
            }
        } catch (Exception ex) {
            if (myDatabase != null && myDatabase.isOpen()) {
                myDatabase.close();
            }
            ex.printStackTrace();
        }
    }

    //region Exit Dialog

    public static void showExitDialog(final Context context, final Activity activity) {
        // Asks before leaving. Yes removes the playback notification and ends the process,
        // Background sends the task behind other apps, and Review opens the store page. Any
        // exception while building the dialog is only logged.
        try {
            Dialog dialog = new AlertDialog.Builder(context)
                    .setTitle("Really Exit?")
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(true)
                    .setPositiveButton("Yes",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    // The notification is cancelled first because System.exit ends
                                    // the process at once, leaving no later chance to clear it.
                                    NotificationManager notificationManager = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                                    notificationManager.cancel(PlaylistPlayer.NOTIFICATION_ID);
                                    System.exit(0);
                                }
                            })

                    .setNeutralButton("Background", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            // Playback state is untouched; only the activity's task is moved to
                            // the back.
                            activity.moveTaskToBack(true);
                        }
                    })

                    .setNegativeButton("Review",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                                }
                            }).show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    //endregion

    public static void hideMenuItems(Activity activity) {
        // Adjusts drawer items to the current filters. With no usable city, the all-stations entry
        // is hidden; with a city, the language and location entries are hidden. India hides
        // locations in both cases.
        NavigationView navigationView = activity.findViewById(R.id.nav_view);
        if (navigationView != null) {
            Menu nav_Menu = navigationView.getMenu();
            if (nav_Menu != null) {

                // Example: city "" or "X" (length 0 or 1) counts as no city, while "Ab" counts as
                // a city.
                if (city == null || city.length() <= 1) {
                    nav_Menu.findItem(R.id.all_stations).setVisible(false);

                } else {
                    // findItem's result is used directly, so the menu must contain each of these
                    // ids.
                    nav_Menu.findItem(R.id.languages).setVisible(false);
                    nav_Menu.findItem(R.id.locations).setVisible(false);
                }
                // Only the exact spellings "India" and "india" match; other casings keep locations
                // visible.
                if (country != null && (country.equals("India") || country.equals("india"))) {
                    nav_Menu.findItem(R.id.locations).setVisible(false);
                }
            }
        }
    }

    /**
     * Sends a GET that records a playback error for the station. All handler callbacks are empty,
     * so the result, including a failure, is ignored and nothing is returned.
     */
    public static void reportError(String station_id) {
        // The id is appended to the query string as given, with no encoding.
        new AsyncHttpClient().get(baseUrl + "api/adderror?fm_id=" + station_id, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRetry(int statusCode) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Fire-and-forget counter for a new favourite; addFavourite calls it only after the local
     * insert succeeds. Responses are ignored.
     */
    public static void addFavouriteRemote(String station_id) {
        new AsyncHttpClient().get(baseUrl + "api/addfav?fm_id=" + station_id, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRetry(int statusCode) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }

    /**
     * Fire-and-forget listen counter with the same URL pattern and empty callbacks as reportError.
     */
    public static void addListenRemote(String station_id) {
        new AsyncHttpClient().get(baseUrl + "api/addlisten?fm_id=" + station_id, new AsyncHttpResponseHandler() {
            @Override
            public void onStart() {

            }

            @Override
            public void onRetry(int statusCode) {

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            }
        });
    }


    /**
     * Creates the three tables if they are missing. It must run before any other database method,
     * or their queries throw and fall into their own catch blocks.
     */
    public static void createTables(final Activity activity, Context context) {
        try {
            SQLiteDatabase myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
            // AUTOINCREMENT IDs only grow, which lets ORDER BY ID DESC mean newest-first for
            // LASTPLAY and ALARM.
            myDatabase.execSQL("CREATE TABLE IF  NOT EXISTS  FAVOUR (ID INTEGER PRIMARY KEY   AUTOINCREMENT, FMID TEXT, FMNAME TEXT, FMURL TEXT, FMGENRE TEXT, FMCITY TEXT, FMCOUNTRY TEXT, FMLANGUAGE TEXT, FMIMAGE TEXT);");

            // Column order matters: deleteNoRepeatAlarm reads ALARMREPEAT by SELECT * position 12,
            // and loadAlarms maps positions 0 to 12 into FmStation.
            myDatabase.execSQL("CREATE TABLE IF  NOT EXISTS  ALARM (ID INTEGER PRIMARY KEY   AUTOINCREMENT, FMID TEXT, FMNAME TEXT, FMURL TEXT, FMGENRE TEXT, FMCITY TEXT, FMCOUNTRY TEXT, FMLANGUAGE TEXT, FMIMAGE TEXT, ALARMHOUR TEXT, ALARMMINUTE TEXT, ALARMDAY TEXT, ALARMREPEAT TEXT);");

            myDatabase.execSQL("CREATE TABLE IF  NOT EXISTS  LASTPLAY (ID INTEGER PRIMARY KEY   AUTOINCREMENT, FMID TEXT, FMNAME TEXT, FMURL TEXT, FMGENRE TEXT, FMCITY TEXT, FMCOUNTRY TEXT, FMLANGUAGE TEXT, FMIMAGE TEXT);");

            myDatabase.close();
        } catch (Exception ex) {
            // Any failure, including a failure to open, shows one long toast; the tables may be
            // partly created.
            Toast.makeText(context, "Error in creating database", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Inserts an alarm row and returns its new ID, which loadAlarms and cancelAlarm use as the
     * PendingIntent request code. Returns -1 on any error.
     */
    public static long insertAlarm(Context context, String id, String name,
                                   String url, String genre, String city,
                                   String country, String language,
                                   String image, String hour, String minute,
                                   String day, String repeat) {
        try {

            SQLiteDatabase myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);

            final String INSERT_SQL = "INSERT INTO ALARM(FMID, FMNAME, FMURL, FMGENRE, FMCITY, FMCOUNTRY, FMLANGUAGE, FMIMAGE, ALARMHOUR, ALARMMINUTE, ALARMDAY, ALARMREPEAT) VALUES(?,?,?,?,?,?,?,?,?,?,?,?)";
            // All twelve values are bound as parameters in table order; the ID column is filled by
            // the database.
            myDatabase.execSQL(INSERT_SQL, new Object[]{id, name, url, genre, city, country, language, image, hour, minute, day, repeat});


            Cursor cursor = myDatabase.rawQuery("SELECT ID, FMID, FMNAME, FMURL, FMGENRE, FMCITY, FMCOUNTRY, FMLANGUAGE, FMIMAGE, ALARMHOUR, ALARMMINUTE, ALARMDAY, ALARMREPEAT" +
                    " FROM " + "ALARM" + " ORDER BY ID DESC", null);

            // The newest row holds the id of the alarm just inserted
            cursor.moveToFirst();
            // Reads column 0 of the first row, sorted by ID descending. With AUTOINCREMENT and no
            // concurrent insert, that is the row just added.
            long alarmId = cursor.getLong(0);
            cursor.close();
            myDatabase.close();
            return alarmId;

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "Error Occurred", Toast.LENGTH_LONG).show();
        }
        // Only reached through the catch, so callers should treat -1 as failure and not schedule
        // an alarm with it.
        return -1;

    }


    /**
     * Adds a station to FAVOUR unless a row with the same FMID already exists. It returns true
     * only for a new insert, which also reloads the cache and notifies the server.
     */
    public static boolean addFavourite(Context context, String id, String name,
                                       String url, String genre, String city,
                                       String country, String language, String image) {
        boolean added = false;
        try {

            SQLiteDatabase myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);
            Cursor cursor = myDatabase.rawQuery("SELECT* FROM FAVOUR WHERE FMID=?;", new String[]{id});
            System.out.println("COUNT : " + cursor.getCount());
            // The duplicate check is the only guard, since FMID has no unique constraint in the
            // table.
            if (cursor.getCount() < 1) {
                cursor.close();
                String INSERT_SQL = "INSERT INTO FAVOUR(FMID, FMNAME, FMURL, FMGENRE, FMCITY, FMCOUNTRY, FMLANGUAGE, FMIMAGE) VALUES(?,?,?,?,?,?,?,?)";
                myDatabase.execSQL(INSERT_SQL, new Object[]{id, name, url, genre, city, country, language, image});

                myDatabase.close();
                Toast.makeText(context, "Added to Favourites", Toast.LENGTH_SHORT).show();
                // The reload opens a fresh connection after this one is closed, so the new row is
                // included.
                loadFavourites(context);
                // Called only on the new-insert path; duplicates send no remote count.
                addFavouriteRemote(id);
                added = true;
            } else {
                cursor.close();
                myDatabase.close();
                Toast.makeText(context, "Already added to Favourites", Toast.LENGTH_SHORT).show();
                added = false;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "Error Occurred", Toast.LENGTH_LONG).show();
            added = false;
        }
        return added;

    }

    /**
     * Records a station as the most recent play and keeps LASTPLAY at no more than 20 rows.
     * reloadList controls whether the cache is rebuilt right away.
     */
    public static boolean addLastPlayed(Context context, String id, String name,
                                        String url, String genre, String city,
                                        String country, String language, String image, boolean reloadList) {
        boolean added = false;
        try {

            System.out.println("FMID : " + id);

            SQLiteDatabase myDatabase = context.openOrCreateDatabase(databaseName, Context.MODE_PRIVATE, null);

            // Removing the station's earlier row first means a replay gets a fresh, highest ID,
            // which moves it to the top in loadLastPlayed, and the station appears only once.
            myDatabase.execSQL("DELETE FROM " + "LASTPLAY" + " where " + "FMID" + "=?;", new Object[]{id});

            Cursor cursor = myDatabase.rawQuery("SELECT* FROM " + "LASTPLAY" + ";", null);
            System.out.println("COUNT : " + cursor.getCount());

            // Keep the list at no more than 20 entries
            if (cursor.getCount() > 19) {
                // Example: with 20 rows left after the delete, 20 - 19 = 1 FMID is removed,
                // leaving 19; the insert below brings the table back to 20.
                String QUERY_SQL = "Delete from " + "LASTPLAY" + " where FMID IN (Select FMID from " + "LASTPLAY" + " limit  " + (cursor.getCount() - 19) + " );";
                myDatabase.execSQL(QUERY_SQL);
            }
            cursor.close();

            String INSERT_SQL1 = "INSERT INTO " + "LASTPLAY" + "(FMID, FMNAME, FMURL, FMGENRE, FMCITY, FMCOUNTRY, FMLANGUAGE, FMIMAGE) VALUES(?,?,?,?,?,?,?,?)";
            // The insert comes after the trim, so the row just played is never the one trimmed.
            myDatabase.execSQL(INSERT_SQL1, new Object[]{id, name, url, genre, city, country, language, image});
            Log.i("LastPlayed", "Added");

            if (reloadList)
                loadLastPlayed(context);

            // When reloadList is true, loadLastPlayed has already read the table on its own
            // connection before this one closes.
            myDatabase.close();
            added = true;

        } catch (Exception ex) {
            ex.printStackTrace();
            Toast.makeText(context, "Error Occurred", Toast.LENGTH_LONG).show();
            added = false;
        }
        return added;
    }


    /**
     * Stores the theme number under "theme" in the "SETTINGS" preferences, which applyTheme reads.
     * apply() writes asynchronously, but the in-memory value is visible at once to an immediate
     * applyTheme.
     */
    public static void saveTheme(int index, Activity activity) {
        // The preferences come from mainActivity, which must be set; preferences looked up by name
        // resolve to the same file for any context of the app.
        SharedPreferences prefs = mainActivity.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt("theme", index);
        editor.apply();
    }


    /**
     * Handles the options-menu actions. It returns true when the id matched and false otherwise,
     * so the caller can pass unhandled items on.
     */
    public static boolean handleMenuItem(Activity activity, MenuItem item, Context context, PlaybackController controller) {
        int id = item.getItemId();
        if (id == R.id.action_sleep) {
            showSleepTimerDialog(activity, context, controller);
            return true;
        } else if (id == R.id.action_theme) {
            showThemeDialog(context, activity);
            return true;
        } else if (id == R.id.action_removeads) {
            // The ad actions first open MainActivity and then call adsManager, which must not be
            // null.
            context.startActivity(new Intent(context, MainActivity.class));
            adsManager.removeAds();
            return true;
        } else if (id == R.id.action_removeadstoday) {
            // Only opens MainActivity; no ad state is changed here.
            context.startActivity(new Intent(context, MainActivity.class));
            return true;
        } else if (id == R.id.action_alarm) {
            context.startActivity(new Intent(context, AlarmListActivity.class));
            return true;
        } else if (id == R.id.action_share) {
            shareApp(context);
            return true;
        } else if (id == R.id.action_exit) {
            showExitDialog(context, activity);
            return true;
        } else if (id == R.id.action_consumeads) {
            context.startActivity(new Intent(context, MainActivity.class));
            adsManager.consumeAds();
            return true;
        }

        // false signals that the item was not one of these actions.
        return false;
    }

    /**
     * Opens a chooser with a plain-text message holding the app name and its store link built from
     * packageName.
     */
    public static void shareApp(Context context) {
        Intent share = new Intent(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        share.putExtra(Intent.EXTRA_TEXT, "I use " + context.getString(R.string.app_name) + ". Try it !! https://play.google.com/store/apps/details?id=" + packageName);
        context.startActivity(Intent.createChooser(share, "Share via"));
    }

    //region Rate Dialog
    public static void showRateDialog(Context context, final SharedPreferences.Editor editor) {
        // Builds the rate prompt in code. Rate sets "rated" through the editor passed from
        // checkAppRater, which stops all future prompts. Remind later sets the launch count back
        // to 2.
        final Dialog dialog = new Dialog(context);

        dialog.setTitle("Rate " + context.getString(R.string.app_name));


        LinearLayout ll = new LinearLayout(context);
        ll.setOrientation(LinearLayout.VERTICAL);

        LinearLayout.LayoutParams llp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        ll.setPadding(50, 50, 50, 50);
        ll.setLayoutParams(llp);

        TextView tvInfo = new TextView(context);
        tvInfo.setText("We would like to know your feedback for further updates. If you enjoy using " + context.getString(R.string.app_name) + ", please take a moment to rate it with 5 stars. Thanks for your support!");

        // A fixed width in pixels, so the text wraps at the same pixel width whatever the screen
        // density.
        tvInfo.setWidth(800);
        tvInfo.setPadding(4, 0, 4, 4);
        ll.addView(tvInfo);

        Button rateButton = new Button(context);
        rateButton.setText("Rate " + context.getString(R.string.app_name));
        rateButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The editor may be null when called from elsewhere; then the store still opens
                // but "rated" is not saved.
                if (editor != null) {
                    editor.putBoolean("rated", true);
                    editor.commit();
                }
                // The store page opens whether or not the flag was saved.
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                dialog.dismiss();
            }
        });
        ll.addView(rateButton);

        Button remindLaterButton = new Button(context);
        remindLaterButton.setText("Remind me later");
        remindLaterButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Reset launch counter
                SharedPreferences prefs = context.getSharedPreferences("apprater", 0);

                // Setting the count to 2 means the next checkAppRater raises it to 3, so the
                // prompt can return on the very next call, since a day has already passed.
                prefs.edit().putLong("launch_count", 2).apply();

                dialog.dismiss();
            }
        });
        ll.addView(remindLaterButton);

        dialog.setContentView(ll);
        dialog.show();
    }

    /**
     * Starts the screen for a drawer item, then closes the drawer. Unknown ids start nothing but
     * still close it.
     */
    public static void handleNavigation(Activity activity, MenuItem menuItem, Context context) {

        // Any null argument returns without closing the drawer.
        if (activity == null || menuItem == null || context == null)
            return;

        int id = menuItem.getItemId();

        if (id == R.id.home) {
            context.startActivity(new Intent(context, MainActivity.class));

        } else if (id == R.id.recently_played) {
            // FmListActivity picks its data source from the "type" extra; the other extras carry
            // sort and paging settings as strings.
            Intent intent = new Intent(context, FmListActivity.class);

            intent.putExtra("type", "recent");
            context.startActivity(intent);

        } else if (id == R.id.favourites) {

            Intent intent = new Intent(context, FmListActivity.class);
            intent.putExtra("type", "favourites");
            context.startActivity(intent);

        } else if (id == R.id.now_playing) {
            Log.e("SIDEBAR", "NOW PLAYING");
            Intent intent = new Intent(context, AudioPlayerActivity.class);
            // The player screen gets the type "most_popular", the same extra that bindPlayerClick
            // sends.
            intent.putExtra("type", "most_popular");
            context.startActivity(intent);

        } else if (id == R.id.all_stations) {

            Intent intent = new Intent(context, FmListActivity.class);

            intent.putExtra("type", "all_stations");
            // Sort direction and column are passed as text, here by station name ascending, with a
            // page size of "500".
            intent.putExtra("sorttype", "ASC");
            intent.putExtra("sortcolumn", "fm_name");
            intent.putExtra("pagesize", "500");

            context.startActivity(intent);
        } else if (id == R.id.most_popular) {
            Intent intent = new Intent(context, FmListActivity.class);
            intent.putExtra("type", "most_popular");
            context.startActivity(intent);

        } else if (id == R.id.most_liked) {
            Intent intent = new Intent(context, FmListActivity.class);
            intent.putExtra("type", "most_liked");
            // Most liked sorts by favourite count, highest first, and sets no page size.
            intent.putExtra("sorttype", "DESC");
            intent.putExtra("sortcolumn", "fm_fav_count");

            context.startActivity(intent);
        } else if (id == R.id.genres) {
            Intent intent = new Intent(context, GenresListActivity.class);
            intent.putExtra("type", "genres");
            context.startActivity(intent);

        } else if (id == R.id.languages) {

            Intent intent = new Intent(context, LanguageListActivity.class);
            intent.putExtra("type", "languages");
            context.startActivity(intent);

        } else if (id == R.id.locations) {

            Intent intent = new Intent(context, CityListActivity.class);
            intent.putExtra("type", "city");
            context.startActivity(intent);

        } else if (id == R.id.contact_us) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("message/rfc822");
            // Recipients come from contactEmails through EXTRA_EMAIL; the subject joins country
            // and city as given.
            intent.setData(Uri.parse("mailto:" + contactEmails));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_FROM_BACKGROUND);
            intent.putExtra(Intent.EXTRA_EMAIL, contactEmails);
            // Subject is "Station Request - " followed by country and then city; null values
            // appear as "null".
            intent.putExtra(Intent.EXTRA_SUBJECT, "Station Request - " + country + city);
            intent.setType("plain/text");
            intent.putExtra(Intent.EXTRA_TEXT, "Please fill the below details and send." + "\n\n" + "Radio Name:" + "\n\n" + "City:" + "\n\n" + "Country:" + "\n\n" + "Language:" + "\n\n" + "Message:");
            context.startActivity(intent);

        } else if (id == R.id.rate_us) {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        }

        // drawer_layout is used without a null check, so every activity calling this needs it.
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
    }

    /**
     * Makes the given view open the player screen with the same "type" extra as the now-playing
     * drawer item.
     */
    public static void bindPlayerClick(View view, Context context) {
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, AudioPlayerActivity.class);
                intent.putExtra("type", "most_popular");
                context.startActivity(intent);
            }
        });
    }

    /**
     * Shows the theme picker. Each of the nine tiles saves its number, repaints the activity at
     * once and closes the dialog.
     */
    public static void showThemeDialog(Context context, Activity activity) {
        final Dialog dialog = new Dialog(context);
        dialog.getWindow().setTitle("Choose Theme");

        // Inflated without a parent, so the root's layout params are not applied until
        // setContentView attaches it.
        View themeDialogView = activity.getLayoutInflater().inflate(R.layout.theme_layout, null);

        // Tile N calls saveTheme(N) and then applyTheme, which reads the saved value back; the
        // order matters so the repaint uses the new choice.
        themeDialogView.findViewById(R.id.bg_1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTheme(1, activity);
                applyTheme(activity);
                dialog.dismiss();
            }
        });

        themeDialogView.findViewById(R.id.bg_2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTheme(2, activity);
                applyTheme(activity);
                dialog.dismiss();
            }
        });

        themeDialogView.findViewById(R.id.bg_3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTheme(3, activity);
                applyTheme(activity);
                dialog.dismiss();
            }
        });

        themeDialogView.findViewById(R.id.bg_4).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTheme(4, activity);
                applyTheme(activity);
                dialog.dismiss();
            }
        });

        themeDialogView.findViewById(R.id.bg_5).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTheme(5, activity);
                applyTheme(activity);
                dialog.dismiss();
            }
        });

        themeDialogView.findViewById(R.id.bg_6).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTheme(6, activity);
                applyTheme(activity);
                dialog.dismiss();
            }
        });

        themeDialogView.findViewById(R.id.bg_7).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTheme(7, activity);
                applyTheme(activity);
                dialog.dismiss();
            }
        });

        themeDialogView.findViewById(R.id.bg_8).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTheme(8, activity);
                applyTheme(activity);
                dialog.dismiss();
            }
        });

        themeDialogView.findViewById(R.id.bg_9).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveTheme(9, activity);
                applyTheme(activity);
                dialog.dismiss();
            }
        });

        // Content is set after all listeners are attached; the dialog is shown only once the view
        // is ready.
        dialog.setContentView(themeDialogView);

        dialog.show();
    }
}
