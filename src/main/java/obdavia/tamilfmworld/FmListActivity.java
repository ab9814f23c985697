/*
 * Shows one page of radio stations and a small player bar. The page is chosen by the "type" intent
 * extra: a server list, the saved favourites, or recently played stations. onCreate binds the
 * views, builds the drawer and search box, loads the list for the page type and may add a banner
 * ad. onResume attaches to the app-wide PlaybackController, replays its current item and state
 * into the player bar, and reloads the shared favourites and last-played lists. A tapped row is
 * handed to playStation, which passes the list backing the current page type to the controller.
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

import app.radio.FmStationAdapter;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;

import obdavia.telugufmworld.R;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import listener.ItemChangeListener;
import listener.PlaybackStateListener;

import model.FmStation;

import org.json.JSONArray;
import org.json.JSONObject;

import playback.PlaybackError;
import playback.PlaybackSnapshot;
import playback.PlaybackState;

import player.PlaybackController;

import radio.RadioHelper;

/**
 * Registered in onResume and removed in onPause as the controller's item and state listener, so
 * the player bar only gets updates while the page is in the foreground.
 */
public class FmListActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, ItemChangeListener<FmStation>, PlaybackStateListener {
    /**
     * Set to this activity in onCreate; used wherever a Context is needed, including inside
     * anonymous listeners.
     */
    public Context context = null;
    /**
     * Starts null so that loadFmList puts "?" before the first parameter and "&" before the rest.
     */
    public String query = null;
    /**
     * Intent extras read in onCreate; they supply the page type, the title and every filter value
     * that loadFmList sends.
     */
    public Bundle extras = null;
    public ImageView backButton;
    public String logTag = "FmListActivity";
    public RecyclerView recyclerView = null;
    public LinearLayout emptyView = null;
    AdView adView = null;
    FmStationAdapter adapter = null;
    /**
     * Filled from each server reply. This list, not the RadioHelper lists, backs every page type
     * other than favourites and recent.
     */
    List<FmStation> stations = new ArrayList<>();
    /**
     * Progress bar for the station list, separate from loadingBar, which belongs to the player
     * bar's play button.
     */
    public ProgressBar listLoadingBar;
    public ProgressBar loadingBar;
    public ImageView stationImage;
    public ImageView playButton;
    /**
     * Fetched again from the App in onResume and playStation, so it is set before the play button
     * or listener removal in onPause use it.
     */
    public PlaybackController playbackController;
    public RequestManager imageLoader;
    public TextView stationName;
    public TextView statusText;
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The item is always reported as handled, whatever handleNavigation does with it.
        RadioHelper.handleNavigation(activity, item, context);
        return true;
    }

    /**
     * Hands the list shown on this page to the player, starting at the given position,
     * and records the station as played. Starts playback when playNow is set.
     */
    public boolean playStation(boolean playNow, int position) {
        // Any exception is printed and ignored, including an out-of-range position, and the method
        // still returns true.
        try {
            // The controller is shared through the application object, so the queue given here
            // survives leaving this page.
            playbackController = ((App) getApplicationContext()).getPlayerManager();
            if (playbackController != null) {
                // The list passed to the player must be the same list the adapter shows, so that
                // position points at the tapped row. The recent and favourites pages show
                // RadioHelper's lists; every other page shows stations.
                if (pageType.equals("recent")) {
                    // The items are set first, then the id and current position, and only after
                    // that is the station recorded and playback started.
                    playbackController.setItems(RadioHelper.lastPlayed, position);
                    playbackController.setId(4L);
                    playbackController.setCurrentPosition(position);

                    // Records the tapped station as played. Its fields are read from the same list
                    // at the same position that was handed to the player.
                    RadioHelper.addLastPlayed(
                            context,
                            RadioHelper.lastPlayed.get(position).id,
                            RadioHelper.lastPlayed.get(position).name,
                            RadioHelper.lastPlayed.get(position).streamUrl,
                            RadioHelper.lastPlayed.get(position).genre,
                            RadioHelper.lastPlayed.get(position).city,
                            RadioHelper.lastPlayed.get(position).country,
                            RadioHelper.lastPlayed.get(position).language,
                            RadioHelper.lastPlayed.get(position).imageUrl,
                            false);
                }
                else if (pageType.equals("favourites")) {
                    playbackController.setItems(RadioHelper.favourites, position);
                    playbackController.setId(4L);
                    playbackController.setCurrentPosition(position);

                    RadioHelper.addLastPlayed(
                            context,
                            RadioHelper.favourites.get(position).id,
                            RadioHelper.favourites.get(position).name,
                            RadioHelper.favourites.get(position).streamUrl,
                            RadioHelper.favourites.get(position).genre,
                            RadioHelper.favourites.get(position).city,
                            RadioHelper.favourites.get(position).country,
                            RadioHelper.favourites.get(position).language,
                            RadioHelper.favourites.get(position).imageUrl,
                            true);
                }
                else {
                    // Example: on a search page, tapping row 3 queues all the search results and
                    // points the controller at index 3.
                    playbackController.setItems(stations, position);
                    playbackController.setId(4L);
                    playbackController.setCurrentPosition(position);

                    RadioHelper.addLastPlayed(
                            context,
                            stations.get(position).id,
                            stations.get(position).name,
                            stations.get(position).streamUrl,
                            stations.get(position).genre,
                            stations.get(position).city,
                            stations.get(position).country,
                            stations.get(position).language,
                            stations.get(position).imageUrl,
                            true);
                }
                // When playNow is false the queue and position are still replaced, but playback is
                // not started here.
                if (playNow) {
                    playbackController.play(0L, false);
                }
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Runs on each track change and from syncPlayerState. A null item leaves the previous image
     * and name in place.
     */
    @Override
    public boolean onItemChanged(FmStation item, boolean hasNext, boolean hasPrevious) {
        if (item != null) {
            imageLoader.load(item.getImageUrl()).into(stationImage);
            stationName.setText(item.getTitle());
        }
        return true;
    }

    @Override
    public boolean onPlaybackError(PlaybackError error) {
        return true;
    }

    @Override
    public boolean onPlaybackStateChanged(PlaybackState playbackstate) {
        // States not listed here leave the player bar unchanged. STOPPED is also never replayed
        // from syncPlayerState.
        switch (playbackstate) {
            case RETRIEVING:
            case PREPARING:
            case SEEKING:
                // Retrieving, preparing and seeking all hide the play button behind the spinner
                // until a later state calls updatePlayState.
                showLoadingState();
                statusText.setText("Loading");
                break;
            case PLAYING:
                updatePlayState(true);
                statusText.setText("Playing");
                if (playbackController != null && playbackController.getCurrentItem() != null) {
                    // The listen is reported each time PLAYING arrives, so resuming after a pause
                    // reports it again. It is also reported when onResume replays a PLAYING state.
                    RadioHelper.addListenRemote(playbackController.getCurrentItem().id);
                }
                break;
            case PAUSED:
                updatePlayState(false);
                statusText.setText("Paused");
                break;
            case ERROR:
                updatePlayState(false);
                statusText.setText("Error");
                if (playbackController != null && playbackController.getCurrentItem() != null) {
                    // Errors are reported against the controller's current item, not the row last
                    // tapped on this page.
                    RadioHelper.reportError(playbackController.getCurrentItem().id);
                }
                break;
        }
        return true;
    }

    /**
     * Builds the query from extras, falling back to a default per key, and requests the list
     * asynchronously. The reply replaces stations and installs a new adapter.
     */
    public void loadFmList() {
        try {
            // Only this first check can see a null query. Every later check takes the "&" branch,
            // so the string always starts with "?page=".
            if (query == null) query = "?page=" + extras.getString("page", "1");
            else query = query + "&page=" + extras.getString("page", "1");
            if (query == null) query = "?pagesize=" + extras.getString("pagesize", "150");
            else query = query + "&pagesize=" + extras.getString("pagesize", "150");
            if (query == null) query = "?sortby=" + extras.getString("sortby", "true");
            else query = query + "&sortby=" + extras.getString("sortby", "true");
            if (query == null) query = "?sorttype=" + extras.getString("sorttype", "DESC");
            else query = query + "&sorttype=" + extras.getString("sorttype", "DESC");
            if (query == null) query = "?sortcolumn=" + extras.getString("sortcolumn", "fm_listen_count");
            else query = query
                    + "&sortcolumn=" + extras.getString("sortcolumn", "fm_listen_count");
            // A key with an empty default, like groupcolumn here, is still sent, but with no
            // value.
            if (query == null) query = "?groupcolumn=" + extras.getString("groupcolumn", "");
            else query = query + "&groupcolumn=" + extras.getString("groupcolumn", "");
            // Country, language and state fall back to values held in RadioHelper instead of an
            // empty string.
            if (query == null) query = "?fm_country_name="
                    + extras.getString("fm_country_name", RadioHelper.country);
            else query = query
                    + "&fm_country_name=" + extras.getString("fm_country_name", RadioHelper.country);
            if (query == null) query = "?fm_genre_name=" + extras.getString("fm_genre_name", "");
            else query = query + "&fm_genre_name=" + extras.getString("fm_genre_name", "");
            if (query == null) query = "?fm_language_name=" + extras.getString("fm_language_name", RadioHelper.language);
            else query = query + "&fm_language_name=" + extras.getString("fm_language_name", RadioHelper.language);
            if (query == null) query = "?fm_city_name=" + extras.getString("fm_city_name", "");
            else query = query + "&fm_city_name=" + extras.getString("fm_city_name", "");
            if (query == null) query = "?fm_state_name=" + extras.getString("fm_state_name", RadioHelper.state);
            else query = query + "&fm_state_name=" + extras.getString("fm_state_name", RadioHelper.state);
            // The search box fills fm_name. Example: searching "rock" starts a page whose query
            // holds pagesize=100, sorttype=DESC, sortcolumn=fm_listen_count and fm_name=rock, with
            // the other keys at their defaults.
            if (query == null) query = "?fm_name=" + extras.getString("fm_name", "");
            else query = query + "&fm_name=" + extras.getString("fm_name", "");
            if (query == null) query = "?fm_id=" + extras.getString("fm_id", "");
            else query = query + "&fm_id=" + extras.getString("fm_id", "");
            if (query == null) query = "?fm_genre_id=" + extras.getString("fm_genre_id", "");
            else query = query + "&fm_genre_id=" + extras.getString("fm_genre_id", "");
            if (query == null) query = "?fm_city_id=" + extras.getString("fm_city_id", "");
            else query = query + "&fm_city_id=" + extras.getString("fm_city_id", "");
            if (query == null) query = "?fm_language_id=" + extras.getString("fm_language_id", "");
            else query = query + "&fm_language_id=" + extras.getString("fm_language_id", "");
            AsyncHttpClient client = new AsyncHttpClient();
            // The full request address is logged before sending.
            Log.i(logTag, RadioHelper.baseUrl + "api/fmcolumn" + query);
            client.get(RadioHelper.baseUrl + "api/fmcolumn" + query, new AsyncHttpResponseHandler() {
                @Override
                public void onRetry(int retryNo) {

                }

                @Override
                public void onStart() {
                    // Shown when the request starts and hidden on failure, after a successful
                    // reply is applied, or when a reply cannot be read.
                    listLoadingBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] bytes, Throwable throwable) {
                    // On a failed request the spinner is hidden and the previous list and adapter
                    // stay as they were.
                    listLoadingBar.setVisibility(View.GONE);
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] bytes) {
                    try {
                        // The reply bytes are decoded with the platform default charset.
                        String json = new String(bytes);
                        System.out.println("response::::" + json);
                        JSONObject respJSONObj = new JSONObject(json);
                        // The list is cleared before result is checked. A reply whose result is
                        // not "success" still installs an empty adapter and shows the empty view.
                        stations.clear();
                        if (respJSONObj.getString("result").equals("success")) {
                            JSONArray data = respJSONObj.getJSONArray("data");
                            // Each entry is read with optString, so a missing field becomes an
                            // empty string instead of throwing.
                            for (int k = 0; k < data.length(); k++) {
                                JSONObject station = data.getJSONObject(k);
                                String station_id = station.optString("fm_id");
                                String station_name = station.optString("fm_name");
                                String region_name = station.optString("fm_region_name");
                                String country_name = station.optString("fm_country_name");
                                String city_name = station.optString("fm_city_name");
                                String genre = station.optString("fm_genre");
                                String genre_id = station.optString("fm_genre_id");
                                String region_id = station.optString("fm_region_id");
                                String country_id = station.optString("fm_country_id");
                                String city_id = station.optString("fm_city_id");
                                String img_url = station.optString("fm_image");
                                String stn_url = station.optString("fm_url");
                                String language_name = station.optString("fm_language_name");
                                String fm_stream = station.optString("fm_stream");
                                String fm_listen_count = station.optString("fm_listen_count");
                                String fm_fav_count = station.optString("fm_fav_count");
                                boolean isFav = false;
                                // The favourite flag comes from a scan of the in-memory favourites
                                // by id, so it reflects favourites as last loaded in onResume. The
                                // scan does not stop at the first match.
                                for (int fg = 0; fg < RadioHelper.favourites.size(); fg++) {
                                    if (RadioHelper.favourites.get(fg).id.equals(station_id)) {
                                        isFav = true;
                                    }
                                }
                                FmStation station1 = new FmStation(true, station_id, station_name, region_name, country_name,
                                        city_name, genre, genre_id, region_id, country_id, city_id, img_url, stn_url, fm_stream,
                                        language_name,fm_listen_count,fm_fav_count,isFav);
                                stations.add(station1);
                            }
                        }
                        // A new adapter is built for each reply, and it keeps the pageType so rows
                        // can act differently per page.
                        adapter = new FmStationAdapter(context, stations,pageType);
                        recyclerView.setAdapter(adapter);
                        // The empty view is set once now, and after that by the observer whenever
                        // the adapter reports a full data change.
                        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                            @Override
                            public void onChanged() {
                                super.onChanged();
                                emptyViewVisible();
                            }

                            void emptyViewVisible() {
                                emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                            }
                        });

                        // Hidden only after the adapter and empty view are in place. The catch
                        // below also hides it when the reply is not valid JSON or lacks the result
                        // key.
                        listLoadingBar.setVisibility(View.GONE);
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                        listLoadingBar.setVisibility(View.GONE);
                    }
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Activity activity;

    /**
     * Shows the shared favourites list directly, with no network call, and keeps the empty view in
     * step with its item count.
     */
    public void loadFavourites() {
        try {
            adapter = new FmStationAdapter(context, RadioHelper.favourites,pageType);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    emptyViewVisible();
                }

                void emptyViewVisible() {
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same as loadFavourites, but backed by RadioHelper.lastPlayed.
     */
    public void loadRecent() {
        try {
            adapter = new FmStationAdapter(context, RadioHelper.lastPlayed,pageType);
            recyclerView.setAdapter(adapter);
            emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    emptyViewVisible();
                }

                void emptyViewVisible() {
                    emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Brings the player bar up to date with the controller after listeners are attached, since
     * changes made while the page was paused were not delivered. It replays the current item, then
     * the state unless STOPPED, then any error.
     */
    private void syncPlayerState() {
        PlaybackSnapshot<FmStation> snapshot = playbackController.getSnapshot();
        if (snapshot != null) {
            onItemChanged(snapshot.getItem(), snapshot.hasNext(), snapshot.hasPrevious());
        }
        PlaybackState state = playbackController.getPlaybackState();
        if (state != PlaybackState.STOPPED) {
            onPlaybackStateChanged(state);
        }
        PlaybackError error = playbackController.getPlaybackError();
        if (error != null) {
            onPlaybackError(error);
        }
    }

    /**
     * Spinner and play button swap places. INVISIBLE keeps each view's space, so the bar layout
     * does not shift.
     */
    public void showLoadingState() {
        playButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
    }

    /**
     * Used for settled states: the button comes back, and its icon shows pause while playing and
     * play otherwise.
     */
    public void updatePlayState(boolean isPlaying) {
        showPlayButton();
        setPlayIcon(isPlaying);
    }

    public void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
    }

    public void setPlayIcon(boolean isPlaying) {
        int resource = isPlaying ? R.drawable.playlistcore_ic_pause_black : R.drawable.playlistcore_ic_play_arrow_black;
        playButton.setImageResource(resource);
    }

    /**
     * Must run before onResume, because syncPlayerState and the listener callbacks write to these
     * views.
     */
    public void bindViews() {
        loadingBar = findViewById(R.id.loading);

        stationImage = findViewById(R.id.fm_image_player);

        playButton = findViewById(R.id.playbutton);

        stationName = findViewById(R.id.fm_name_player);
        statusText = findViewById(R.id.playbackstate_player);
    }

    public void setupPlayButton() {
        playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the controller fetched in onResume; the button only toggles and does not
                // pick a station.
                playbackController.togglePlayback();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first. The back button in the toolbar also lands here.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        }
        else {
            super.onBackPressed();
        }
    }

    public String pageType;
    EditText searchText;
    ImageButton searchButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // pageType defaults to "FM LIST". That value matches none of the checks below, so no list
        // is loaded and the title is left unchanged.
        extras = getIntent().getExtras();
        pageType = extras.getString("type", "FM LIST");
        context = this;
        activity = this;
        setContentView(R.layout.activity_fmlist);
        // The theme is applied after setContentView, and again in onResume.
        RadioHelper.applyTheme(activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        imageLoader = Glide.with(this);
        listLoadingBar = findViewById(R.id.listloading);
        backButton = findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final RelativeLayout relativeLayout = findViewById(R.id.main_layout);
        // A transparent scrim, together with the slide below, makes the drawer push the page aside
        // instead of dimming it.
        drawer.setScrimColor(Color.TRANSPARENT);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {

            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The page moves by the open part of the drawer while the back button shrinks.
                // Example: a 300 px drawer at offset 0.4 shifts the page 120 px and scales the
                // button to 0.6.
                float slideX = drawerView.getWidth() * slideOffset;
                relativeLayout.setTranslationX(slideX);
                // Scale the View based on current slide offset
                final float offsetScale = 1 - slideOffset;
                backButton.setScaleX(offsetScale);
                backButton.setScaleY(offsetScale);
            }
        };
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        searchText = toolbar.findViewById(R.id.search_text);
        searchButton = toolbar.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank or whitespace-only text does nothing. Otherwise a new instance of this
                // activity is started as a search page, on top of the current one.
                if (!searchText.getText().toString().trim().equals("")) {
                    Intent i=new Intent(context,FmListActivity.class);
                    i.putExtra("type","search");
                    i.putExtra("sorttype","DESC");
                    i.putExtra("sortcolumn","fm_listen_count");
                    i.putExtra("pagesize", "100");
                    i.putExtra("fm_name",searchText.getText().toString().trim());
                    context.startActivity(i);
                }
            }
        });
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // The keyboard's search action does the same as the search button. The event is
                // consumed only when a search is started.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!searchText.getText().toString().trim().equals("")) {
                        Intent i=new Intent(context,FmListActivity.class);
                        i.putExtra("type","search");
                        i.putExtra("sorttype","DESC");
                        i.putExtra("sortcolumn","fm_listen_count");
                        i.putExtra("pagesize", "100");
                        i.putExtra("fm_name",searchText.getText().toString().trim());
                        context.startActivity(i);
                        return true;
                    }
                }
                return false;
            }
        });
        RadioHelper.bindPlayerClick(findViewById(R.id.smallPlayer), context);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        emptyView = findViewById(R.id.mEmptyView);
        // The checks are independent ifs on distinct strings, so at most one matches and only one
        // loader runs.
        if (pageType.equals("most_popular")) {
            ((TextView) findViewById(R.id.page_title)).setText("Most Popular");
            loadFmList();
        }
        if (pageType.equals("most_liked")) {
            ((TextView) findViewById(R.id.page_title)).setText("Most Liked");
            loadFmList();
        }
        if (pageType.equals("favourites")) {
            ((TextView) findViewById(R.id.page_title)).setText("Favourites");
            loadFavourites();
        }
        if (pageType.equals("recent")) {
            ((TextView) findViewById(R.id.page_title)).setText("Recently Played");
            loadRecent();
        }
        if (pageType.equals("all_stations")) {
            ((TextView) findViewById(R.id.page_title)).setText("All Stations");
            loadFmList();
        }
        if (pageType.equals("search")) {
            ((TextView) findViewById(R.id.page_title)).setText("Search - "+extras.getString("fm_name",""));
            loadFmList();
        }
        if (pageType.equals("genre_fmlist")) {
            ((TextView) findViewById(R.id.page_title)).setText(extras.getString("page_title", "Genre FM List"));
            loadFmList();
        }
        if (pageType.equals("language_fmlist")) {
            ((TextView) findViewById(R.id.page_title)).setText(extras.getString("page_title", "Language FM List"));
            loadFmList();
        }
        if (pageType.equals("city_fmlist")) {
            ((TextView) findViewById(R.id.page_title)).setText(extras.getString("page_title", "City FM List"));
            loadFmList();
        }
        try {
            // The banner is added only when ads are neither removed nor skipped for today. The
            // menu choice in onCreateOptionsMenu uses the same two flags.
            if ( !RadioHelper.adsRemoved && !RadioHelper.adsSkippedToday) {
                LinearLayout linearLayout = findViewById(R.id.adlayout);
                adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(RadioHelper.adUnitId);
                linearLayout.addView(adView);
                // This local bundle shadows the extras field, so the intent extras are unchanged.
                // It carries only the ad network's content-rating setting.
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "G");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                adView.loadAd(adRequest);
            }
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        RadioHelper.hideMenuItems(this);
        // Player views are bound last, but still before onResume, which needs them.
        bindViews();
        setupPlayButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Chooses between the two menu layouts by the same ad flags used when building the banner.
        if( !RadioHelper.adsRemoved && !RadioHelper.adsSkippedToday) {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        else {
            getMenuInflater().inflate(R.menu.main_no_ad, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The controller is passed along so menu actions can drive playback; every item is
        // reported as handled.
        RadioHelper.handleMenuItem(activity, item, context, playbackController);
        return true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Mirrors the registration in onResume, so the controller stops calling into this page
        // while it is paused.
        playbackController.removeItemChangeListener(this);
        playbackController.removePlaybackStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RadioHelper.applyTheme(activity);
        // The controller is fetched before listeners are added, and listeners are added before
        // syncPlayerState, so no change falls between the replay and live updates.
        playbackController = ((App) getApplicationContext()).getPlayerManager();
        playbackController.addItemChangeListener(this);
        playbackController.addPlaybackStateListener(this);
        syncPlayerState();
        // The shared lists are reloaded on each resume, then the current adapter is told to redraw
        // so rows can reflect changes made on other screens.
        RadioHelper.loadFavourites(context);
        RadioHelper.loadLastPlayed(context);
        if (adapter != null) adapter.notifyDataSetChanged();
    }

}
