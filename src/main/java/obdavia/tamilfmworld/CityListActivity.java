/*
 * Shows a list of cities fetched from a remote JSON endpoint, next to a small player bar that
 * mirrors the state of the app's shared playback controller. onCreate wires the toolbar, drawer,
 * search box, list and optional banner ad, then starts the city request; a successful response
 * rebuilds the adapter and sets the empty view. onResume takes the controller from the application
 * object, registers this activity for item and state callbacks, and replays the current snapshot,
 * state and error so the player bar is correct at once; onPause unregisters both. A search opens
 * FmListActivity with search extras instead of filtering this list.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import playback.PlaybackError;
import playback.PlaybackSnapshot;
import playback.PlaybackState;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import obdavia.telugufmworld.R;

import listener.ItemChangeListener;
import listener.PlaybackStateListener;

import app.radio.CityListAdapter;

import java.util.ArrayList;
import java.util.List;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import org.json.JSONArray;
import org.json.JSONObject;

import radio.RadioHelper;

import model.City;
import model.FmStation;

import player.PlaybackController;

/**
 * Drawer item clicks, station changes and playback state changes all arrive here; the two
 * controller callbacks are only registered between onResume and onPause.
 */
public class CityListActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener,
        ItemChangeListener<FmStation>, PlaybackStateListener {//Implementation of onNavigationItemSelected in Drawer Navigation
    public String listType;
    public ImageView playerImage;
    public TextView playerTitle;
    public TextView playbackStateText;
    public ImageView playButton;
    public ProgressBar loadingIndicator;
    /**
     * Set to this in onCreate and used for the adapter, intents and RadioHelper calls.
     */
    public Context context = null;
    /**
     * Starts null so that the first parameter added by loadCities gets the "?" prefix; every later
     * parameter is appended with "&".
     */
    public String query = null;
    public Activity activity;
    /**
     * Taken from the launching intent in onCreate; it must not be null, since onCreate calls
     * getString on it directly.
     */
    public Bundle extras = null;
    public RequestManager imageLoader;
    /**
     * Null until the first onResume, which fetches it from App; onPause and the play button rely
     * on it having been set by then.
     */
    public PlaybackController playerManager;
    public String logTag = "CityListActivity";
    public RecyclerView recyclerView = null;
    LinearLayout emptyView = null;
    AdView adView = null;
    CityListAdapter adapter = null;
    public ImageView backButton;
    EditText searchText;
    ImageButton searchButton;
    public ProgressBar listProgress;
    /**
     * Cleared and refilled on each successful response, then handed to a new adapter.
     */
    List<City> cities = new ArrayList<>();

    /**
     * Called in onResume after the listeners are added; it pushes the controller's current item,
     * state and error through the same callbacks that later events use, so the player bar matches
     * playback when the screen returns.
     */
    private void restorePlaybackState() {
        PlaybackSnapshot<FmStation> snapshot = playerManager.getSnapshot();

        if (snapshot != null) onItemChanged(snapshot.getItem(), snapshot.hasNext(), snapshot.hasPrevious());

        PlaybackState state = playerManager.getPlaybackState();

        // STOPPED is not forwarded; the switch in onPlaybackStateChanged would fall to its default
        // branch for it anyway.
        if (state != PlaybackState.STOPPED)
            onPlaybackStateChanged(state);

        PlaybackError error = playerManager.getPlaybackError();

        if (error != null) {

            onPlaybackError(error);
        }
    }

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        // Navigation is handled entirely by RadioHelper; returning true tells NavigationView the
        // item was handled.
        RadioHelper.handleNavigation(activity, item, context);

        return true;
    }


    /**
     * Shows the button in place of the spinner, then picks the pause icon when playing and the
     * play icon otherwise.
     */
    public void updatePlayerView(boolean isPlaying) {
        showPlayButton();
        setPlayIcon(isPlaying);
    }

    /**
     * Builds the request query from intent extras, each with a default, then fetches the city list
     * asynchronously. With only "type" in the extras the query begins
     * "?page=1&pagesize=500&sortby=true&sorttype=ASC&sortcolumn=fm_city.city&groupcolumn=fm_city_id"
     * followed by the country, genre, language, city, state, name and id parameters.
     */
    public void loadCities() {

        try {

            // Only this first check can see a null query; after it query is non-null, so each
            // later block takes its else branch.
            if (query == null)
                query = "?page=" + extras.getString("page", "1");
            else
                query += "&page=" + extras.getString("page", "1");

            if (query == null)
                query = "?pagesize=" + extras.getString("pagesize", "500");
            else
                query += "&pagesize=" + extras.getString("pagesize", "500");


            if (query == null)
                query = "?sortby=" + extras.getString("sortby", "true");
            else
                query += "&sortby=" + extras.getString("sortby", "true");

            if (query == null)
                query = "?sorttype=" + extras.getString("sorttype", "ASC");
            else
                query += "&sorttype=" + extras.getString("sorttype", "ASC");

            if (query == null)
                query = "?sortcolumn=" + extras.getString("sortcolumn", "fm_city.city");
            else
                query += "&sortcolumn=" + extras.getString("sortcolumn", "fm_city.city");

            if (query == null)
                query = "?groupcolumn=" + extras.getString("groupcolumn", "fm_city_id");
            else
                query += "&groupcolumn=" + extras.getString("groupcolumn", "fm_city_id");

            // Country, language and state default to RadioHelper's static values, while genre,
            // city, name and id default to empty text and are still sent, e.g. "&fm_genre_name=".
            if (query == null)
                query = "?fm_country_name=" + extras.getString("fm_country_name", RadioHelper.country);
            else
                query += "&fm_country_name=" + extras.getString("fm_country_name", RadioHelper.country);

            if (query == null)
                query = "?fm_genre_name=" + extras.getString("fm_genre_name", "");
            else
                query += "&fm_genre_name=" + extras.getString("fm_genre_name", "");

            if (query == null)
                query = "?fm_language_name=" + extras.getString("fm_language_name", RadioHelper.language);
            else
                query += "&fm_language_name=" + extras.getString("fm_language_name", RadioHelper.language);

            // No city filter is applied by default, so the server returns all cities matching the
            // other parameters.
            if (query == null)
                query = "?fm_city_name=" + extras.getString("fm_city_name", "");
            else
                query += "&fm_city_name=" + extras.getString("fm_city_name", "");

            if (query == null)
                query = "?fm_state_name=" + extras.getString("fm_state_name", RadioHelper.state);
            else
                query += "&fm_state_name=" + extras.getString("fm_state_name", RadioHelper.state);

            if (query == null)
                query = "?fm_name=" + extras.getString("fm_name", "");
            else
                query += "&fm_name=" + extras.getString("fm_name", "");

            if (query == null)
                query = "?fm_id=" + extras.getString("fm_id", "");
            else
                query += "&fm_id=" + extras.getString("fm_id", "");


            // Any exception thrown while building the query or starting the request, such as a
            // null extras bundle, is caught by the outer catch, and no request is made.
            AsyncHttpClient client = new AsyncHttpClient();
            Log.i(logTag,RadioHelper.baseUrl + "api/fmcolumn" + query);
            client.get(RadioHelper.baseUrl + "api/fmcolumn" + query, new AsyncHttpResponseHandler() {

                @Override
                public void onRetry(int retryNo) {

                }

                @Override
                public void onStart() {
                    // Shown here and hidden on success, on a parse error and on failure, so each
                    // path that ends the request clears it.
                    listProgress.setVisibility(View.VISIBLE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {

                    try {


                        String json = new String(response);
                        System.out.println("response::::" + json);
                        JSONObject jsonResponse = new JSONObject(json);
                        // Cleared before the result check, so a response whose result is not
                        // "success" ends with an empty list and the empty view shown.
                        cities.clear();

                        // getString throws if "result" is missing, which jumps to the catch with
                        // the list already cleared and the adapter left as it was.
                        if (jsonResponse.getString("result").equals("success")) {

                            JSONArray dataarray = jsonResponse.getJSONArray("data");

                            for (int i = 0; i < dataarray.length(); i++) {
                                JSONObject job = dataarray.getJSONObject(i);
                                // optString gives an empty string for a missing key, so a record
                                // lacking a field still becomes a City rather than failing the
                                // whole parse.
                                String fm_city_name = job.optString("fm_city_name");
                                String fm_city_id = job.optString("fm_city_id");
                                String columncount = job.optString("columncount");

                                cities.add(new City(fm_city_name, fm_city_id, columncount));

                            }


                        }


                        // A fresh adapter is made on each response; the empty view is set right
                        // away because the observer registered below only reacts to later changes.
                        adapter = new CityListAdapter(context, cities, listType);
                        recyclerView.setAdapter(adapter);
                        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

                        // Keeps the empty view in step whenever the adapter reports a full data
                        // change, such as the notifyDataSetChanged call in onResume.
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

                        // Reached only if parsing succeeded; an exception above jumps to the catch,
                        // which hides the progress bar too.
                        listProgress.setVisibility(View.GONE);

                    } catch (Exception exception) {
                        exception.printStackTrace();
                        listProgress.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // A failed request only hides the progress bar; the list and empty view keep
                    // whatever they showed before.
                    listProgress.setVisibility(View.GONE);

                }


            });
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * INVISIBLE rather than GONE keeps the spinner's space in the layout, so swapping it with the
     * button does not shift the player bar.
     */
    public void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.INVISIBLE);
    }

    @Override
    public boolean onPlaybackStateChanged(@NonNull PlaybackState state) {
        // Maps each controller state to a label and to either the spinner or the play/pause
        // button; the three in-progress states share the "Loading" view.
        switch (state) {

            case RETRIEVING:
            case PREPARING:
            case SEEKING:
                playbackStateText.setText("Loading");
                showLoadingIndicator();
                break;
            case PLAYING:
                playbackStateText.setText("Playing");
                updatePlayerView(true);
                // Reports a listen for the current station each time PLAYING arrives, which
                // includes the replay from restorePlaybackState on every resume while a station is
                // playing.
                if (playerManager != null && playerManager.getCurrentItem() != null)
                    RadioHelper.addListenRemote(playerManager.getCurrentItem().id);
                break;
            case ERROR:
                playbackStateText.setText("Error");
                updatePlayerView(false);
                // playerManager is assigned in onResume before this activity registers as a
                // listener, so it is set whenever this branch runs.
                if (playerManager.getCurrentItem() != null)
                    RadioHelper.reportError(playerManager.getCurrentItem().id);
                break;
            case PAUSED:
                playbackStateText.setText("Paused");
                updatePlayerView(false);
                break;
            default:
                break;

        }

        return true;
    }

    @Override
    public boolean onItemChanged(@Nullable FmStation fm,
                                 boolean hasNext,
                                 boolean hasPrevious) {


        // A null station leaves the previous image and title in place; hasNext and hasPrevious are
        // not used by this screen.
        if (fm != null) {
            // The loader comes from Glide.with(this), so the image request is tied to this
            // activity's lifecycle.
            imageLoader.load(fm.getImageUrl()).into(playerImage);
            playerTitle.setText(fm.getTitle());
        }


        return true;
    }

    public void showLoadingIndicator() {
        playButton.setVisibility(View.INVISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before any playback callback touches these views; onCreate calls it at its end,
     * before onResume registers the listeners.
     */
    public void bindViews() {
        loadingIndicator = findViewById(R.id.loading);
        playerImage = findViewById(R.id.fm_image_player);
        playButton = findViewById(R.id.playbutton);
        playerTitle = findViewById(R.id.fm_name_player);
        playbackStateText = findViewById(R.id.playbackstate_player);
    }

    public void setPlayButtonListener() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The controller decides whether this plays or pauses; the icon and label change
                // later through onPlaybackStateChanged.
                playerManager.togglePlayback();

            }
        });
    }

    public void setPlayIcon(boolean isPlaying) {
        int id = isPlaying
                ? R.drawable.playlistcore_ic_pause_black
                : R.drawable.playlistcore_ic_play_arrow_black;

        playButton.setImageResource(id);
    }

    @Override
    public boolean onPlaybackError(@Nullable PlaybackError playbackError) {
        // Errors are acknowledged without UI here; the visible error label comes from the ERROR
        // branch of onPlaybackStateChanged.
        return true;
    }

    @Override
    public void onBackPressed() {

        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        // Back first closes an open drawer, and only leaves the screen when the drawer is already
        // closed.
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        extras = getIntent().getExtras();
        // The list type defaults to "FM LIST" and is passed to each adapter built in loadCities.
        listType = extras.getString("type", "FM LIST");

        context = this;
        activity = this;
        setContentView(R.layout.activity_fmlist);
        // The theme is applied again in onResume, so a change made on another screen takes effect
        // on return.
        RadioHelper.applyTheme(activity);

        Toolbar toolbar = findViewById(R.id.toolbar);

        imageLoader = Glide.with(this);

        // Bound before loadCities runs, since the request's onStart shows this progress bar.
        listProgress = findViewById(R.id.listloading);

        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                activity.onBackPressed();
            }
        });

        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final RelativeLayout mainLayout = findViewById(R.id.main_layout);
        // A transparent scrim leaves the content visible, as it slides aside rather than being
        // dimmed.
        drawer.setScrimColor(Color.TRANSPARENT);

        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            // The open and close callbacks are overridden without calling super, so only the slide
            // callback below passes through to the toggle.
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View view) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The content follows the drawer edge and the back button shrinks as it opens:
                // with a 300-pixel drawer at offset 0.5 the layout moves 150 pixels and the button
                // is at half size; fully open, the button scales to 0.
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mainLayout.setTranslationX(moveFactor);
                backButton.setScaleX(1 - slideOffset);
                backButton.setScaleY(1 - slideOffset);
            }
        };

        drawer.addDrawerListener(toggle);
        // Aligns the toolbar's drawer indicator with the drawer's current open or closed state.
        toggle.syncState();

        searchText = toolbar.findViewById(R.id.search_text);
        searchButton = toolbar.findViewById(R.id.search_button);

        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text is ignored; otherwise the trimmed text is searched
                // by name, sorted by listen count descending, at most 100 results. The keyboard
                // handler below builds the same intent, so both must change together.
                if (!searchText.getText().toString().trim().equals("")) {
                    Intent searchintent = new Intent(context, FmListActivity.class);
                    searchintent.putExtra("type", "search");
                    searchintent.putExtra("sorttype", "DESC");
                    searchintent.putExtra("sortcolumn", "fm_listen_count");
                    searchintent.putExtra("pagesize", "100");
                    searchintent.putExtra("fm_name", searchText.getText().toString().trim());
                    context.startActivity(searchintent);
                }
            }
        });

        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the keyboard's search action triggers a search; returning false for other
                // actions leaves them to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH && !searchText.getText().toString().trim().equals("")) {
                    Intent searchintent = new Intent(context, FmListActivity.class);
                    searchintent.putExtra("type", "search");
                    searchintent.putExtra("sorttype", "DESC");
                    searchintent.putExtra("sortcolumn", "fm_listen_count");
                    searchintent.putExtra("pagesize", "100");
                    searchintent.putExtra("fm_name", searchText.getText().toString().trim());
                    context.startActivity(searchintent);
                    return true;
                }
                return false;
            }
        });

        RadioHelper.bindPlayerClick(findViewById(R.id.smallPlayer), context);

        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        recyclerView = findViewById(R.id.recyclerView);

        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        emptyView = findViewById(R.id.mEmptyView);

        TextView pageTitleView = findViewById(R.id.page_title);
        pageTitleView.setText("Cities");

        // Requested before bindViews runs; the response handlers touch only the list, empty view
        // and progress bar, which are bound above.
        loadCities();

        try {
            // The banner is added only when ads are neither removed nor skipped for today; the
            // same flags choose the menu in onCreateOptionsMenu.
            if (!RadioHelper.adsRemoved && !RadioHelper.adsSkippedToday) {
                LinearLayout adLayout = findViewById(R.id.adlayout);


                adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(RadioHelper.adUnitId);

                adLayout.addView(adView);
                // This local bundle shadows the intent-extras field and holds only the ad network
                // extras.
                Bundle extras = new Bundle();
                // Restricts the requested ads to the G content rating.
                extras.putString("max_ad_content_rating", "G");


                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        RadioHelper.hideMenuItems(CityListActivity.this);
        bindViews();
        setPlayButtonListener();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        if (!RadioHelper.adsRemoved && !RadioHelper.adsSkippedToday)
            getMenuInflater().inflate(R.menu.main, menu);
        else
            getMenuInflater().inflate(R.menu.main_no_ad, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Menu actions are handled by RadioHelper, which also receives the controller; before the
        // first onResume that argument is null.
        RadioHelper.handleMenuItem(activity, item, context, playerManager);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregisters both listeners so callbacks stop reaching this activity's views while it is
        // not in the foreground.
        playerManager.removeItemChangeListener(this);
        playerManager.removePlaybackStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RadioHelper.applyTheme(activity);
        // The controller is read from the application object on every resume, then both listeners
        // are added before restorePlaybackState replays its current state.
        playerManager = ((App) getApplicationContext()).getPlayerManager();
        playerManager.addItemChangeListener(this);
        playerManager.addPlaybackStateListener(this);
        restorePlaybackState();
        RadioHelper.loadFavourites(context);
        RadioHelper.loadLastPlayed(context);
        // The list is refreshed after favourites and last-played entries load, which also fires
        // the empty-view observer; before the first response the adapter is still null and this
        // step is skipped.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
