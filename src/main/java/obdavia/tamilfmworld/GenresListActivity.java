/*
 * Shows a list of radio genres fetched from a remote endpoint, together with a small player bar
 * that follows a shared playback controller. onCreate sets up the toolbar, drawer, search box and
 * list, starts loadGenres, may add a banner ad, and binds the player views last. loadGenres builds
 * a query string from the intent extras, falling back to defaults, and sends an asynchronous GET;
 * a successful reply refills the genre list and installs a new adapter. onResume gets the
 * controller from the application, registers this activity as a listener and replays the current
 * playback state; onPause unregisters it, so callbacks arrive only while the activity is in the
 * foreground.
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

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.radio.GenreListAdapter;

import obdavia.telugufmworld.R;

import model.Genre;
import model.FmStation;

import player.PlaybackController;

import radio.RadioHelper;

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

public class GenresListActivity extends AppCompatActivity
implements NavigationView.OnNavigationItemSelectedListener,  ItemChangeListener<FmStation>,
PlaybackStateListener {
    public TextView titleView;

    /**
     * Null until the first onResume, which fetches it from the application object; every use in
     * this class happens in a callback that runs after that.
     */
    public PlaybackController playerController;

    public Context context = null;
    public RequestManager requestManager;
    EditText searchInput;
    ImageButton searchButton;
    public Activity activity;
    /**
     * Starts null so that loadGenres puts "?" before its first parameter and "&" before the rest;
     * the string is kept in the field and extended by each call.
     */
    public String query = null;
    public Bundle extras = null;
    public String logTag = "GenresListActivity";
    public RecyclerView recyclerView = null;
    public LinearLayout emptyView = null;
    AdView adView = null;
    public ImageView backButton;
    GenreListAdapter adapter = null;
    public ProgressBar listLoadingIndicator;
    public ProgressBar loadingIndicator;
    /**
     * This same list object is passed to every adapter built in onSuccess, so clearing and
     * refilling it changes what the adapter holds.
     */
    List<Genre> genres = new ArrayList<Genre>();
    /**
     * Read from the "type" extra in onCreate, defaulting to "FM LIST", and passed to each
     * GenreListAdapter.
     */
    public String listType;

    public ImageView playerImage;

    public TextView stateView;
    public ImageView playButton;

    /**
     * Brings the player bar up to date on resume, because listeners only hear about changes made
     * after they register. A STOPPED state is skipped and left as the layout shows it. If playback
     * is already running, the PLAYING branch of onPlaybackStateChanged runs again, including its
     * remote call.
     */
    private void syncPlayerState() {
        PlaybackSnapshot<FmStation> snapshot = playerController.getSnapshot();
        if (snapshot != null) {
            onItemChanged(snapshot.getItem(), snapshot.hasNext(), snapshot.hasPrevious());
        }

        PlaybackState state = playerController.getPlaybackState();
        if (state != PlaybackState.STOPPED) {
            onPlaybackStateChanged(state);
        }

        PlaybackError error = playerController.getPlaybackError();
        if (error != null) {
            onPlaybackError(error);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        RadioHelper.handleNavigation(activity, item, context);
        return true;

    }

    /**
     * Used for states that are not loading: it brings back the play button in place of the
     * spinner, then picks the icon.
     */
    public void updatePlaybackState(boolean isPlaying) {
        showPlayButton();
        updatePlayIcon(isPlaying);
    }

    public void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        loadingIndicator.setVisibility(View.INVISIBLE);
    }

    /**
     * Only the first block below finds query null and starts it with "?"; every later block
     * appends "&name=value". With no extras set, the string begins
     * "?page=1&pagesize=150&sortby=true&sorttype=DESC&sortcolumn=columncount&groupcolumn=fm_genre_id".
     * Country, language and state fall back to values in RadioHelper, and the other filters fall
     * back to "".
     */
    public void loadGenres() {
        try {
            // Each parameter comes from the intent extras, falling back to a default
            if(query==null){
                query="?page="+extras.getString("page", "1");
            }else{
                query+="&page="+extras.getString("page", "1");
            }
            if(query==null){
                query="?pagesize="+extras.getString("pagesize", "150");
            }else{
                query+="&pagesize="+extras.getString("pagesize", "150");
            }
            if(query==null){
                query="?sortby="+extras.getString("sortby", "true");
            }else{
                query+="&sortby="+extras.getString("sortby", "true");
            }
            if(query==null){
                query="?sorttype="+extras.getString("sorttype", "DESC");
            }else{
                query+="&sorttype="+extras.getString("sorttype", "DESC");
            }
            if(query==null){
                query="?sortcolumn="+extras.getString("sortcolumn", "columncount");
            }else{
                query+="&sortcolumn="+extras.getString("sortcolumn", "columncount");
            }

            if(query==null){
                query="?groupcolumn="+extras.getString("groupcolumn", "fm_genre_id");
            }else{
                query+="&groupcolumn="+extras.getString("groupcolumn", "fm_genre_id");
            }


            if(query==null){
                query="?fm_country_name="+extras.getString("fm_country_name",  RadioHelper.country);
            }else{
                query+="&fm_country_name="+extras.getString("fm_country_name", RadioHelper.country);
            }

            if(query==null){
                query="?fm_genre_name="+extras.getString("fm_genre_name", "");
            }else{
                query+="&fm_genre_name="+extras.getString("fm_genre_name", "");
            }

            if(query==null){
                query="?fm_language_name="+extras.getString("fm_language_name",  RadioHelper.language);
            }else{
                query+="&fm_language_name="+extras.getString("fm_language_name",  RadioHelper.language);
            }


            if(query==null){
                query="?fm_city_name="+extras.getString("fm_city_name","");
            }else{
                query+="&fm_city_name="+extras.getString("fm_city_name","");
            }


            if(query==null){
                query="?fm_state_name="+extras.getString("fm_state_name",  RadioHelper.state);
            }else{
                query+="&fm_state_name="+extras.getString("fm_state_name",  RadioHelper.state);
            }

            if(query==null){
                query="?fm_name="+extras.getString("fm_name","");
            }else{
                query+="&fm_name="+extras.getString("fm_name","");
            }
            if(query==null){
                query="?fm_id="+extras.getString("fm_id","");
            }else{
                query+="&fm_id="+extras.getString("fm_id","");
            }

            // A new client is made for each load. Its callbacks below are used to update views.
            AsyncHttpClient client= new AsyncHttpClient();

            Log.i(logTag,RadioHelper.baseUrl+"api/fmcolumn"+query);
            client.get(RadioHelper.baseUrl+"api/fmcolumn"+query,new AsyncHttpResponseHandler() {
                @Override
                public void onStart() {
                    // Both onSuccess and onFailure hide this spinner again.
                    listLoadingIndicator.setVisibility(View.VISIBLE);
                }

                // The response bytes are decoded with the platform default charset before the JSON
                // is parsed.
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] response) {
                    try {
                        String responseBody=new String(response);
                        System.out.println("response::::"+responseBody);
                        JSONObject jsonObject = new JSONObject(responseBody);
                        // The list is cleared only after the body parses as JSON. A reply whose
                        // "result" is not "success" therefore leaves the list empty and shows the
                        // empty view, while a body that does not parse keeps the old rows.
                        genres.clear();
                        if (jsonObject.getString("result").equals("success")) {
                            JSONArray array=jsonObject.getJSONArray("data");
                            for(int i=0;i<array.length();i++) {
                                JSONObject currentJsonObject=array.getJSONObject(i);

                                // optString returns "" for a missing key, so a row that lacks a
                                // field still becomes a Genre rather than throwing.
                                String genre=currentJsonObject.optString("fm_genre");
                                String fm_genre_id=currentJsonObject.optString("fm_genre_id");
                                String columncount=currentJsonObject.optString("columncount");
                                genres.add(new Genre(genre,fm_genre_id,columncount));
                            }
                        }


                        // A new adapter is made on each successful load, and the observer below is
                        // attached to that new adapter only.
                        adapter = new GenreListAdapter(context,genres,listType);
                        recyclerView.setAdapter(adapter);

                        emptyView.setVisibility(adapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

                        // Keep the empty view in step with later changes to the list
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

                        listLoadingIndicator.setVisibility(View.GONE);


                    } catch (Exception e){
                        e.printStackTrace();
                        listLoadingIndicator.setVisibility(View.GONE);
                    }

                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] errorResponse, Throwable e) {
                    listLoadingIndicator.setVisibility(View.GONE);
                }

                @Override
                public void onRetry(int retryNo) {

                }
            });

        }catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Maps each player state to the label text and to the play button or spinner. Both ERROR and
     * PAUSED show the play icon, and PLAYING shows the pause icon. States not listed, such as
     * STOPPED, leave the bar unchanged. The method always returns true.
     */
    @Override
    public boolean onPlaybackStateChanged(PlaybackState state) {

        switch (state) {
            case ERROR: {
                stateView.setText("Error");
                updatePlaybackState(false);
                // Reports the failing station's id, when a station is known.
                if(playerController.getCurrentItem()!=null)
                    RadioHelper.reportError(playerController.getCurrentItem().id);
                break;

            }
            case RETRIEVING:
            case PREPARING: {

                stateView.setText("Loading");
                showLoading();
                break;
            }

            case PLAYING: {
                stateView.setText("Playing");
                updatePlaybackState(true);
                // Reports a listen for the current station id every time PLAYING arrives,
                // including when the state is replayed on resume.
                if(playerController!=null && playerController.getCurrentItem()!=null)
                    RadioHelper.addListenRemote(playerController.getCurrentItem().id);
                break;
            }

            case PAUSED: {
                stateView.setText("Paused");
                updatePlaybackState(false);
                break;
            }

            case SEEKING: {
                stateView.setText("Loading");

                showLoading();
                break;
            }
            default: {
                break;
            }

        }

        return true;
    }

    /**
     * A null item leaves the previous image and title in place; hasNext and hasPrevious are not
     * used here.
     */
    @Override
    public boolean onItemChanged(FmStation item, boolean hasNext, boolean hasPrevious) {
        if (item != null) {
            // Glide loads the station image asynchronously into the player bar, tied to this
            // activity through the RequestManager made in onCreate.
            requestManager.load(item.getImageUrl()).into(playerImage);
            titleView.setText(item.getTitle());
        }

        return true;
    }

    public void showLoading() {
        playButton.setVisibility(View.INVISIBLE);
        loadingIndicator.setVisibility(View.VISIBLE);
    }
    /**
     * Must run before any player callback, since these callbacks write to these views; onCreate
     * calls it before the first onResume registers the listeners.
     */
    public void bindViews() {

        loadingIndicator = findViewById(R.id.loading);
        playerImage = findViewById(R.id.fm_image_player);
        playButton = findViewById(R.id.playbutton);
        titleView = findViewById(R.id.fm_name_player);

        stateView = findViewById(R.id.playbackstate_player);
    }
    public void setupPlayButton() {

        // The controller field is read when the button is clicked, not when the listener is set,
        // so it is the instance assigned in onResume.
        playButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                playerController.togglePlayback();
            }
        });
    }

    public void updatePlayIcon(boolean isPlaying) {
        // The icon shows the action a tap would take: pause while playing, and play otherwise.
        int drawable = isPlaying ? R.drawable.playlistcore_ic_pause_black : R.drawable.playlistcore_ic_play_arrow_black;
        playButton.setImageResource(drawable);
    }
    /**
     * Errors are handled only through the ERROR state; this callback just reports that it was
     * handled.
     */
    @Override
    public boolean onPlaybackError(PlaybackError error) {
        return true;
    }

    /**
     * A back press with the navigation drawer open only closes the drawer; otherwise the activity
     * finishes as usual.
     */
    @Override
    public void onBackPressed() {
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
        // The extras are kept in a field because loadGenres reads its parameters from them.
        extras = getIntent().getExtras();
        listType=extras.getString("type","FM LIST");
        context=this;
        activity=this;
        setContentView(R.layout.activity_fmlist);
        // The theme is applied after setContentView here and again on every onResume.
        RadioHelper.applyTheme(activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        requestManager = Glide.with(this);
        listLoadingIndicator=findViewById(R.id.listloading);
        backButton=findViewById(R.id.back_button);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so that tapping the back button also closes an open
                // drawer first.
                activity.onBackPressed();
            }
        });
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);

        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        final RelativeLayout mainLayout = findViewById(R.id.main_layout);
        // A transparent scrim keeps the content visible, since it slides along with the drawer
        // instead of being covered.
        drawer.setScrimColor(Color.TRANSPARENT);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close
        ) {
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            // Slide the content along with the drawer and shrink the back button
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mainLayout.setTranslationX(moveFactor);
                backButton.setScaleX(1 - slideOffset);
                backButton.setScaleY(1 - slideOffset);
            }
        };
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        searchInput = toolbar.findViewById(R.id.search_text);
        searchButton = toolbar.findViewById(R.id.search_button);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Input that is blank after trimming is ignored. Otherwise FmListActivity opens in
                // search mode, sorted by listen count, 100 per page, with the trimmed text as the
                // station-name filter.
                if(!searchInput.getText().toString().trim().equals("")){
                    Intent intent = new Intent(context, FmListActivity.class);
                    intent.putExtra("type","search");
                    intent.putExtra("sorttype","DESC");
                    intent.putExtra("sortcolumn","fm_listen_count");
                    intent.putExtra("pagesize","100");
                    intent.putExtra("fm_name",searchInput.getText().toString().trim());
                    context.startActivity(intent);
                }

            }
        });
        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only when a search is started, so other editor actions and blank
                // input fall through to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if(!searchInput.getText().toString().trim().equals("")){
                        Intent intent = new Intent(context, FmListActivity.class);
                        intent.putExtra("type","search");
                        intent.putExtra("sorttype","DESC");
                        intent.putExtra("sortcolumn","fm_listen_count");
                        intent.putExtra("pagesize","100");
                        intent.putExtra("fm_name",searchInput.getText().toString().trim());
                        context.startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        });


        View playerLayout=findViewById(R.id.smallPlayer);
        RadioHelper.bindPlayerClick(playerLayout,context);
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);


        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager
                = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        emptyView =findViewById(R.id.mEmptyView);
        TextView pageTitle=findViewById(R.id.page_title);
        pageTitle.setText("Genres");
        // Called before bindViews, which is fine because the load only touches the list views
        // found above.
        loadGenres();
        try {
            // This is the same condition that onCreateOptionsMenu uses to choose between its two
            // menus.
            if(!RadioHelper.adsRemoved && !RadioHelper.adsSkippedToday){
                LinearLayout bannerLayout =  findViewById(R.id.adlayout);
                adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(RadioHelper.adUnitId);
                bannerLayout.addView(adView);
                // This local bundle shadows the extras field, so the intent extras that loadGenres
                // reads stay untouched; it only carries the G content rating for the ad request.
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "G");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                adView.loadAd(adRequest);
            }



        }catch (Exception e){e.printStackTrace();}

        // bindViews and setupPlayButton run last, before the first onResume registers the player
        // listeners that write to these views.
        RadioHelper.hideMenuItems(this);
        bindViews();
        setupPlayButton();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With ads removed or skipped for today, the menu without the ad item is used.
        if(RadioHelper.adsRemoved || RadioHelper.adsSkippedToday){
            getMenuInflater().inflate(R.menu.main_no_ad, menu);
        }else{
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Before the first onResume, the controller passed here would still be null.
        RadioHelper.handleMenuItem(activity,item,context,playerController);
        return true;

    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistering here pairs with the registration in onResume, so that a paused activity
        // does not receive playback callbacks.
        playerController.removeItemChangeListener(this);
        playerController.removePlaybackStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RadioHelper.applyTheme(activity);
        // The controller is fetched again on each resume instead of being cached across pauses.
        playerController = ((App) getApplicationContext()).getPlayerManager();

        playerController.addItemChangeListener(this);
        playerController.addPlaybackStateListener(this);
        syncPlayerState();
        RadioHelper.loadFavourites(context);
        RadioHelper.loadLastPlayed(context);
        // After favourites and last-played data are reloaded, rows are redrawn. This is also what
        // triggers the observer's onChanged, which refreshes the empty view. The adapter is null
        // until the first successful load.
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }


    }
}
