/*
 * Lets the user choose a time, a weekday or every day, and a repeat flag, then stores the alarm
 * and schedules a wake-up broadcast to MyScheduledReceiver. The favourites list is bound through
 * AlarmFmAdapter and reloaded on each resume. On a click with a station chosen, the handler builds
 * the trigger time from today's date, moves it to the chosen weekday, and pushes it forward if it
 * has already passed. It then writes the alarm through RadioHelper.insertAlarm, and uses the
 * returned row id both as the broadcast extra and as the PendingIntent request code. Finally it
 * registers a one-shot, daily or weekly AlarmManager alarm and closes.
 */
package obdavia.tamilfmworld;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TimePicker;
import android.widget.Toast;
import android.widget.ToggleButton;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import java.util.Calendar;

import obdavia.telugufmworld.R;

import radio.RadioHelper;

import app.radio.AlarmFmAdapter;

import com.google.android.gms.ads.AdView;

public class AlarmSetActivity extends AppCompatActivity {

    public RequestManager glideManager;

    public Context context = null;
    public Bundle extras = null;
    public String logTag = "AlarmSetActivity";
    public Activity activity;
    public RecyclerView recyclerView = null;
    public LinearLayout emptyView = null;
    public String listType;
    /**
     * These station fields are copied into the stored alarm and the broadcast extras; while
     * radioId is null the set button only shows a prompt.
     */
    public String radioId = null;
    public String stationName = null;
    public String streamUrl = null;
    public String genre = null;
    public String city = null;
    public String country = null;
    public String language = null;
    public String imageUrl = null;
    TimePicker timePicker = null;
    NumberPicker dayPicker = null;
    ToggleButton repeatToggle = null;
    Button setAlarmButton = null;
    /**
     * Only ever switched to true, read from the toggle at click time.
     */
    boolean repeat = false;
    /**
     * Holds the day picker index: 0 means every day, and 1 to 7 line up with Calendar.SUNDAY to
     * Calendar.SATURDAY, so the value goes into Calendar.DAY_OF_WEEK unchanged.
     */
    int dayOfWeek = 0;
    AdView adView = null;
    AlarmFmAdapter adapter = null;
    /**
     * The order must match that mapping; the short names below keep the same order and length.
     */
    String[] dayNames = {"Daily", "Sunday", "Monday", "Tuesday", "Wednesday", "Thursday", "Friday", "Saturday"};

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void setupAdapter() {

        try {
            // The list is built from favourites, which onResume reloads before notifying the
            // adapter.
            adapter = new AlarmFmAdapter(context, RadioHelper.favourites, listType);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();

                    updateVisibility();
                }

                void updateVisibility() {
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        if (extras != null) {
            listType = extras.getString("type", "FM LIST");
        }

        context = this;
        activity = this;

        setContentView(R.layout.activity_alarmset);
        RadioHelper.applyTheme(activity);

        Toolbar toolbar = findViewById(R.id.toolbar);
        glideManager = Glide.with(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        emptyView = findViewById(R.id.mEmptyView);

        timePicker = findViewById(R.id.choosetime);
        repeatToggle = findViewById(R.id.repeat);
        setAlarmButton = findViewById(R.id.setalarm);

        dayPicker = findViewById(R.id.daypicker);
        if (dayPicker != null) {

            // short day names on narrow screens
            String[] dayNamesShort = {"All", "Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};
            // Width is in raw pixels of the whole display, not density-independent units, so
            // whether the short names are used depends on screen density.
            int width = Resources.getSystem().getDisplayMetrics().widthPixels;
            if (width < 560) {
                dayNames = dayNamesShort;
            }

            dayPicker.setMinValue(0);
            // With eight names the picker range is 0 to 7.
            dayPicker.setMaxValue(dayNames.length - 1);
            dayPicker.setDisplayedValues(dayNames);
            dayPicker.setWrapSelectorWheel(true);

            // implement value change listener
            // to the number picker
            dayPicker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {

                @Override
                public void onValueChange(NumberPicker picker,
                                          int oldVal, int newVal) {
                }
            });
        }

        setupAdapter();

        setAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (radioId == null) {
                    Toast.makeText(context, "Please select a radio station !!", Toast.LENGTH_LONG).show();
                } else {
                    if (repeatToggle.isChecked()) {
                        repeat = true;
                    }

                    dayOfWeek = dayPicker.getValue();


                    // Starts from the current date and time; only the hour, minute, second and
                    // millisecond are overwritten, so the date stays today unless it is moved
                    // below.
                    Calendar calendar = (Calendar) Calendar.getInstance().clone();
                    // getHour and getMinute exist only from API 23; older releases need the
                    // deprecated getters.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

                        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getCurrentHour());
                        calendar.set(Calendar.MINUTE, timePicker.getCurrentMinute());
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);

                    } else {

                        calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
                        calendar.set(Calendar.MINUTE, timePicker.getMinute());
                        calendar.set(Calendar.SECOND, 0);
                        calendar.set(Calendar.MILLISECOND, 0);

                        Log.e(logTag, "Hour  = " + String.valueOf(timePicker.getHour()));
                    }

                    // Moves the date to that weekday within the calendar's current week, which may
                    // fall before today. For example, picking Monday (2) on a Wednesday gives the
                    // Monday just passed, and the check below then pushes it a week ahead.
                    if (dayOfWeek > 0) {
                        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);

                    }

                    long timenow = System.currentTimeMillis();
                    // The time is moved forward only once. A past daily time becomes tomorrow, so
                    // 09:00 picked at 10:00 fires at 09:00 the next day, and a past weekday time
                    // moves on seven days.
                    if(calendar.getTimeInMillis() < timenow){
                        Log.e(logTag, "time is in past");
                        if(dayOfWeek > 0){
                            calendar.add(Calendar.DAY_OF_YEAR, 7);
                        } else {
                            calendar.add(Calendar.DAY_OF_YEAR, 1);
                        }
                    }

                    // Hour and minute are read back from the adjusted calendar, while the day
                    // index and the repeat flag are stored as strings. The returned row id,
                    // narrowed to int, links the stored alarm to its broadcast.
                    int rowId = (int) RadioHelper.insertAlarm(context, radioId, stationName, streamUrl, genre, city, country, language, imageUrl, String.valueOf(calendar.get(Calendar.HOUR_OF_DAY)), String.valueOf(calendar.get(Calendar.MINUTE)), String.valueOf(dayOfWeek), String.valueOf(repeat));

                    // The extras give the receiver the station details and the stored alarm id as
                    // a string.
                    Intent intent = new Intent(context, MyScheduledReceiver.class);
                    intent.putExtra("fmname", stationName);
                    intent.putExtra("fmurl", streamUrl);
                    intent.putExtra("fmimage", imageUrl);
                    intent.putExtra("fmgenre", genre);
                    intent.putExtra("fmid", radioId);
                    intent.putExtra("fmcity", city);
                    intent.putExtra("fmcountry", country);
                    intent.putExtra("fmlanguage", language);
                    intent.putExtra("alarmid", String.valueOf(rowId));
                    intent.addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
                    // Using rowId as the request code gives each alarm its own PendingIntent, so a
                    // new alarm does not replace an earlier one with the same target.
                    PendingIntent pIntent = PendingIntent.getBroadcast(context, rowId, intent, PendingIntent.FLAG_IMMUTABLE);

                    AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                    // A repeating alarm first fires at the computed time, then every 7 days when a
                    // weekday was chosen or every day for "Daily"; without repeat it fires once.
                    if (repeat) {
                        if (dayOfWeek > 0) {
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY * 7, pIntent);
                        } else {
                            alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pIntent);
                        }
                    } else {
                        alarmManager.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pIntent);
                    }

                    Toast.makeText(context, "Setting Alarm Success!!", Toast.LENGTH_LONG).show();

                    // Closes this screen and returns to the one that opened it, whose onResume
                    // reloads its data.
                    finish();
                }

            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        RadioHelper.applyTheme(activity);
        // Refreshes the favourites backing the adapter before notifying it, in case they changed
        // on another screen.
        RadioHelper.loadFavourites(context);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
