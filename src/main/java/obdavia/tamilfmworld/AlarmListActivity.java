/*
 * Lists saved alarms in a vertical RecyclerView, with an empty-state view shown while the list has
 * no items, and a button that opens AlarmSetActivity to add one. onCreate builds the toolbar and
 * list and then calls setupAdapter, which binds an AlarmListAdapter to RadioHelper.alarms.
 * onResume reloads alarms through RadioHelper.loadAlarms and notifies the adapter, so an alarm
 * added on the other screen shows up on return.
 */
package obdavia.tamilfmworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

import obdavia.telugufmworld.R;

import radio.RadioHelper;

import app.radio.AlarmListAdapter;

import com.google.android.gms.ads.AdView;

public class AlarmListActivity extends AppCompatActivity {

    public RequestManager glideManager;

    public Context context = null;
    public Bundle extras = null;
    public String logTag = "AlarmListActivity";
    public Activity activity;
    public RecyclerView recyclerView = null;
    public LinearLayout emptyView = null;
    public String listType;
    AdView adView = null;
    AlarmListAdapter adapter = null;
    Button setAlarmButton = null;

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    /**
     * Must run after recyclerView and emptyView are looked up. Any exception here is only printed
     * and can leave adapter null, which is why onResume checks it before notifying.
     */
    public void setupAdapter() {

        try {
            adapter = new AlarmListAdapter(context, RadioHelper.alarms, listType);
            recyclerView.setAdapter(adapter);
            // Sets the starting empty-view state, because the observer below only reacts to later
            // change notifications.
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

            // The observer recomputes the empty view on every notifyDataSetChanged, such as the
            // one onResume sends after reloading.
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
            // listType stays null when the intent has no extras at all; "FM LIST" is used only
            // when extras exist but lack "type".
            listType = extras.getString("type", "FM LIST");
        }

        context = this;
        activity = this;

        setContentView(R.layout.activity_alarmlist);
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

        setupAdapter();

        setAlarmButton = findViewById(R.id.setalarm);

        setAlarmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is expected back; the list picks up new alarms in onResume when this
                // screen returns.
                Intent alarmIntent = new Intent(context, AlarmSetActivity.class);
                context.startActivity(alarmIntent);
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
        // The reload comes before notifyDataSetChanged so the observer measures the empty view
        // against the fresh data.
        RadioHelper.loadAlarms(context);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
