/*
 * Shows a list of radio languages fetched from a web endpoint, inside a screen with a navigation
 * drawer, a search box, an optional banner ad and a small player bar. onCreate wires the views and
 * calls loadFmList, which builds query parameters from the intent extras, sends an asynchronous
 * GET and turns the JSON reply into Language rows for a new RecyclerView adapter. onResume gets
 * the shared PlaybackController from the App, registers this activity as its item and state
 * listener, and calls syncState to copy the current station, state and error into the player bar.
 * onPause removes both listeners. Handlers that use player rely on onResume having assigned it
 * first.
 */
package obdavia.tamilfmworld;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.material.navigation.NavigationView;

import obdavia.telugufmworld.R;

import radio.RadioHelper;

import app.radio.LanguageListAdapter;

import model.FmStation;
import model.Language;

import player.PlaybackController;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import listener.ItemChangeListener;
import listener.PlaybackStateListener;

import playback.PlaybackError;
import playback.PlaybackSnapshot;
import playback.PlaybackState;


public class LanguageListActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener, ItemChangeListener<FmStation>, PlaybackStateListener {

    public Activity activity = null;
    public Context context = null;
    /**
     * Shared with the adapter; it is cleared at the start of each successful response and then
     * refilled.
     */
    List<Language> items = new ArrayList<Language>();
    public RecyclerView recyclerView = null;
    public LinearLayout emptyView = null;
    /**
     * Starts as null so the first parameter gets a leading ? and later ones get &; loadFmList
     * appends to whatever text is already here.
     */
    public String query = null;
    LanguageListAdapter adapter = null;
    public ProgressBar listLoadingBar;
    public String listType = null;
    public Bundle extras = null;
    public String tag = "LanguageListActivity";
    /**
     * Null until the first onResume, which fetches it from the App.
     */
    public PlaybackController player;
    AdView adView = null;
    public TextView playbackStateText;
    public TextView playerNameText;
    public ProgressBar loadingBar;
    public ImageView playerImage;
    public ImageView playButton;
    public ImageView backButton;
    /**
     * Glide manager tied to this activity's lifecycle and used for player bar images.
     */
    public RequestManager requestManager;

    EditText searchText;
    ImageButton searchButton;

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Returning true marks the drawer item as handled.
        RadioHelper.handleNavigation(activity, item, context);
        return true;
    }

    /**
     * Replays the controller's current snapshot, state and error through the listener callbacks so
     * the player bar matches playback that happened while this screen was not listening.
     */
    private void syncState(){
        PlaybackSnapshot<FmStation> snapshot = player.getSnapshot();
        if (snapshot != null) {
            onItemChanged(snapshot.getItem(), snapshot.hasNext(), snapshot.hasPrevious());
        }
        PlaybackState state = player.getPlaybackState();
        // STOPPED is skipped; onPlaybackStateChanged has no branch for it.
        if(state != PlaybackState.STOPPED){

            onPlaybackStateChanged(state);
        }
        PlaybackError error = player.getPlaybackError();
        if(error != null) {
            onPlaybackError(error);
        }
    }

    /**
     * Swaps the spinner for the button, then picks the icon: true shows pause, false shows play.
     */
    public void setPlaying(boolean isPlaying){
        showPlayButton();
        updatePlayIcon(isPlaying);
    }

    /**
     * Appends thirteen parameters in a fixed order, each taken from the extras or a default. With
     * no extras beyond type, the query begins
     * ?page=1&pagesize=150&sortby=true&sorttype=ASC&sortcolumn=fm_language.language&groupcolumn=fm_language_id.
     */
    public void loadFmList() {
        try {
            if (query == null) {
                query = ("?page=" + extras.getString("page", "1"));
            } else {
                query += ("&page=" + extras.getString("page", "1"));
            }
            // After the first block query is non-null, so from here on only the & branches run.
            if (query == null) {
                query = ("?pagesize=" + extras.getString("pagesize", "150"));
            } else {
                query += ("&pagesize=" + extras.getString("pagesize", "150"));
            }
            if (query == null) {
                query = ("?sortby=" + extras.getString("sortby", "true"));
            } else {
                query += ("&sortby=" + extras.getString("sortby", "true"));
            }
            if (query == null) {
                query = ("?sorttype=" + extras.getString("sorttype", "ASC"));
            } else {
                query += ("&sorttype=" + extras.getString("sorttype", "ASC"));
            }
            if (query == null) {
                query = ("?sortcolumn=" + extras.getString("sortcolumn", "fm_language.language"));
            } else {
                query += ("&sortcolumn=" + extras.getString("sortcolumn", "fm_language.language"));
            }
            if (query == null) {
                query = ("?groupcolumn=" + extras.getString("groupcolumn", "fm_language_id"));
            } else {
                query += ("&groupcolumn=" + extras.getString("groupcolumn", "fm_language_id"));
            }
            if (query == null) {
                query = ("?fm_country_name=" + extras.getString("fm_country_name", RadioHelper.country));
            } else {
                query += ("&fm_country_name=" + extras.getString("fm_country_name", RadioHelper.country));
            }
            if (query == null) {
                query = ("?fm_genre_name=" + extras.getString("fm_genre_name", ""));
            } else {
                query += ("&fm_genre_name=" + extras.getString("fm_genre_name", ""));
            }
            if (query == null) {
                query = ("?fm_language_name=" + extras.getString("fm_language_name", RadioHelper.city));
            } else {
                query += ("&fm_language_name=" + extras.getString("fm_language_name", RadioHelper.city));
            }
            if (query == null) {
                query = ("?fm_city_name=" + extras.getString("fm_city_name", ""));
            } else {
                query += ("&fm_city_name=" + extras.getString("fm_city_name", ""));
            }
            if (query == null) {
                query = ("?fm_state_name=" + extras.getString("fm_state_name", RadioHelper.state));
            } else {
                query += ("&fm_state_name=" + extras.getString("fm_state_name", RadioHelper.state));
            }
            if (query == null) {
                query = ("?fm_name=" + extras.getString("fm_name", ""));
            } else {
                query += ("&fm_name=" + extras.getString("fm_name", ""));
            }
            if (query == null) {
                query = ("?fm_id=" + extras.getString("fm_id", ""));
            } else {
                query += ("&fm_id=" + extras.getString("fm_id", ""));
            }

            // A new client is made for each call, and the handler below receives the callbacks for
            // this request only.
            AsyncHttpClient client = new AsyncHttpClient();
            Log.i(tag, RadioHelper.baseUrl + "api/fmcolumn" + query);
            // Request URL is RadioHelper.baseUrl + "api/fmcolumn" + the query built above.
            client.get(RadioHelper.baseUrl + "api/fmcolumn" + query, new AsyncHttpResponseHandler() {

                @Override
                public void onStart() {
                    // The spinner shown here is hidden in the success path, in its catch and in
                    // onFailure.
                    listLoadingBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int code, Header[] headers, byte[] data) {
                    try {
                        // Decodes the body with the platform default charset. A null body throws
                        // here, and the catch below hides the spinner.
                        String stringResponse = new String(data);
                        System.out.println("response::::" + stringResponse);
                        JSONObject jsonResponse = new JSONObject(stringResponse);
                        // Cleared before the result check, so a reply whose result is not
                        // "success" ends with an empty list and the empty view shown.
                        items.clear();
                        if (jsonResponse.getString("result").equals("success")) {
                            JSONArray jsonItems = jsonResponse.getJSONArray("data");
                            for (int i = 0; i < jsonItems.length(); i++) {

                                JSONObject json = jsonItems.getJSONObject(i);
                                // optString returns an empty string for a missing key, so a row
                                // with missing fields still produces a Language.
                                String fm_language_name = json.optString("fm_language_name");
                                String fm_language_id = json.optString("fm_language_id");
                                String counttext = json.optString("columncount");
                                items.add(new Language(fm_language_name, fm_language_id, counttext));
                            }
                        }

                        // Each response builds a fresh adapter that replaces the previous one on
                        // the RecyclerView.
                        adapter = new LanguageListAdapter(context, items, listType);

                        recyclerView.setAdapter(adapter);

                        // Set once here because the observer below only reacts to later changes.
                        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

                        // Keeps the empty view in step when the adapter is notified later, for
                        // example by notifyDataSetChanged in onResume.
                        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                            @Override
                            public void onChanged() {
                                super.onChanged();
                                updateEmptyView();
                            }

                            void updateEmptyView() {
                                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                            }
                        });

                        // Reached only if parsing succeeds. A parse exception hides the spinner in
                        // the catch.
                        listLoadingBar.setVisibility(View.GONE);
                    } catch (Exception e) {
                        e.printStackTrace();
                        listLoadingBar.setVisibility(View.GONE);
                    }
                }

                @Override
                public void onFailure(int code, Header[] headers, byte[] data, Throwable error) {
                    // On failure only the spinner is hidden; the current list and empty view stay
                    // as they were.
                    listLoadingBar.setVisibility(View.GONE);
                }

                @Override
                public void onRetry(int retryNo) {
                }
            });
        } catch (Exception e) {
            // Catches errors raised while building the query or starting the request; they are
            // printed and no request is made.
            e.printStackTrace();
        }

    }

    @Override
    public boolean onPlaybackStateChanged(PlaybackState state){
        // Any state without a case here, including STOPPED, leaves the player bar unchanged.
        switch(state){
            case PLAYING:
                playbackStateText.setText("Playing");

                setPlaying(true);
                if (player != null) {
                    if (player.getCurrentItem() != null) {
                        // Sent each time PLAYING arrives, which includes the replay from syncState
                        // on every resume while a station is playing.
                        RadioHelper.addListenRemote(player.getCurrentItem().id);
                    }
                }
                break;
            case PAUSED:
                playbackStateText.setText("Paused");

                setPlaying(false);
                break;
            case PREPARING:
            case SEEKING:
            case RETRIEVING:
                playbackStateText.setText("Loading");

                showLoading();
                break;
            case ERROR:
                playbackStateText.setText("Error");

                setPlaying(false);
                // player is set by the time this runs, because the listener is registered and
                // syncState is called only after onResume assigns it.
                if (player.getCurrentItem() != null) {
                    RadioHelper.reportError(player.getCurrentItem().id);
                }
                break;
        }
        return true;
    }

    @Override
    public boolean onItemChanged(FmStation item, boolean hasNext, boolean hasPrevious){
        if(item != null) {
            // Glide loads the image asynchronously into the player bar.
            requestManager.load(item.getImageUrl()).into(playerImage);
            playerNameText.setText(item.getTitle());
        }
        return true;
    }

    public void showLoading(){
        // INVISIBLE rather than GONE keeps the button's space, so the bar layout does not shift
        // while loading.
        playButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    public void showPlayButton(){
        playButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
    }

    /**
     * Must run before any player callback, since those write to these views; onCreate calls it
     * before onResume registers the listeners.
     */
    public void bindViews(){
        loadingBar = findViewById(R.id.loading);
        playerImage = findViewById(R.id.fm_image_player);
        playButton = findViewById(R.id.playbutton);
        playerNameText = findViewById(R.id.fm_name_player);
        playbackStateText = findViewById(R.id.playbackstate_player);
    }

    public void setupPlayButton(){
        playButton.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v){
                // Only asks the controller to toggle; the icon changes later when the resulting
                // state reaches onPlaybackStateChanged.
                player.togglePlayback();
            }

        });
    }

    public void updatePlayIcon(boolean toPause){
        // toPause true shows the pause icon, offering the action available while playing.
        int icon = toPause ? R.drawable.playlistcore_ic_pause_black : R.drawable.playlistcore_ic_play_arrow_black ;
        playButton.setImageResource(icon);
    }

    @Override
    public boolean onPlaybackError(PlaybackError error){
        // Errors are acknowledged without UI here; the ERROR state branch in
        // onPlaybackStateChanged shows the error text.
        return true;
    }

    @Override
    public void onBackPressed() {
        // An open start drawer is closed first, and back only leaves the screen when it is
        // already closed.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read first because listType and loadFmList both depend on them.
        extras = getIntent().getExtras();
        // The list type is passed to each adapter that loadFmList creates.
        listType = extras.getString("type", "FM LIST");
        context = this;
        activity = this;
        setContentView(R.layout.activity_fmlist);
        // Called after setContentView so the theme can reach the inflated views.
        RadioHelper.applyTheme(activity);
        Toolbar toolbar = findViewById(R.id.toolbar);

        requestManager = Glide.with(this);
        listLoadingBar = findViewById(R.id.listloading);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });



        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        RelativeLayout mainLayout = findViewById(R.id.main_layout);
        // A transparent scrim is used because the content slides aside rather than being dimmed.
        drawer.setScrimColor(Color.TRANSPARENT);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // With a 300 px drawer at offset 0.5, content moves 150 px and the back button
                // shrinks to half size; fully open, it scales to zero.
                float slideX = drawerView.getWidth() * slideOffset;
                mainLayout.setTranslationX(slideX);
                backButton.setScaleX(1 - slideOffset);
                backButton.setScaleY(1 - slideOffset);
            }
        };
        drawer.addDrawerListener(toggle);
        // Matches the toolbar toggle icon to the drawer's current open or closed state.
        toggle.syncState();

        searchText = toolbar.findViewById(R.id.search_text);
        searchButton = toolbar.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Blank or space-only text is ignored. Otherwise FmListActivity opens in search
                // mode with 100 results sorted by listen count, highest first.
                if (!searchText.getText().toString().trim().equals("")) {
                    Intent searchIntent = new Intent(context, FmListActivity.class);
                    searchIntent.putExtra("type", "search");
                    searchIntent.putExtra("sorttype", "DESC");
                    searchIntent.putExtra("sortcolumn", "fm_listen_count");
                    searchIntent.putExtra("pagesize", "100");
                    searchIntent.putExtra("fm_name", searchText.getText().toString().trim());
                    context.startActivity(searchIntent);
                }
            }
        });
        // The keyboard search action repeats the button's search with the same extras.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
                // Returning false for other actions or empty text leaves them to default handling.
                if (actionId != EditorInfo.IME_ACTION_SEARCH) {
                    return false;
                }
                if (searchText.getText().toString().trim().equals("")) {
                    return false;
                }
                Intent searchIntent = new Intent(context, FmListActivity.class);
                searchIntent.putExtra("type", "search");
                searchIntent.putExtra("sorttype", "DESC");
                searchIntent.putExtra("sortcolumn", "fm_listen_count");
                searchIntent.putExtra("pagesize", "100");
                searchIntent.putExtra("fm_name", searchText.getText().toString().trim());
                context.startActivity(searchIntent);
                return true;
            }
        });

        View smallPlayer = findViewById(R.id.smallPlayer);
        RadioHelper.bindPlayerClick(smallPlayer, context);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);

        emptyView = findViewById(R.id.mEmptyView);

        TextView pageTitle = findViewById(R.id.page_title);
        pageTitle.setText("Languages");

        // Needs only the list views bound above; the player bar views are bound later by
        // bindViews.
        loadFmList();
        // Loading Ad
        try {
            // The banner is built in code and added only when ads are neither removed nor skipped
            // today. Errors are printed so the rest of onCreate still runs.
            if(!RadioHelper.adsRemoved && !RadioHelper.adsSkippedToday){
                LinearLayout adlayout = findViewById(R.id.adlayout);
                adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(RadioHelper.adUnitId);
                adlayout.addView(adView);
                // This local Bundle shadows the extras field and only carries the ad network
                // settings.
                Bundle extras = new Bundle();
                // Limits served ads to the G content rating through AdMob network extras.
                extras.putString("max_ad_content_rating", "G");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RadioHelper.hideMenuItems(this);
        bindViews();
        setupPlayButton();
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        // The same two ad flags as the banner decide which menu variant is inflated.
        if (RadioHelper.adsRemoved || RadioHelper.adsSkippedToday) {
            getMenuInflater().inflate(R.menu.main_no_ad, menu);
        } else {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        // Passes the controller, which onResume has assigned before the menu can be used.
        RadioHelper.handleMenuItem(activity, item, context, player);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes the listeners added in onResume, so the controller no longer updates this screen
        // while it is paused.
        player.removeItemChangeListener(this);
        player.removePlaybackStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RadioHelper.applyTheme(activity);
        // The controller is fetched again on every resume from the App.
        player = ((App) getApplicationContext()).getPlayerManager();
        player.addItemChangeListener(this);
        player.addPlaybackStateListener(this);
        // Called after registering the listeners, so changes made while paused are shown and later
        // ones arrive through the callbacks.
        syncState();
        RadioHelper.loadFavourites(context);
        RadioHelper.loadLastPlayed(context);
        // Redraws rows after favourites and last played are reloaded; the observer then also
        // refreshes the empty view. adapter stays null until the first successful response.
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }
    }
}
