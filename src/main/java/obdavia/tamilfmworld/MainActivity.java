/*
 * Runs the home screen of a radio app. On creation it loads shared state through RadioHelper, sets
 * up a sliding navigation drawer and a toolbar search that opens FmListActivity, and fills three
 * horizontal rows (recent, popular, new) from RadioHelper's static lists. Playback goes through
 * the application's shared PlaybackController: playFromList queues one of those lists at a chosen
 * index, and the activity, as a listener, redraws a small player bar from item and state changes.
 * An intent whose PLAY extra is "PLAY" builds one station from its extras and starts it at once.
 */
package obdavia.tamilfmworld;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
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
import androidx.core.view.ViewCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;


import app.radio.HorizontalFmAdapter;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.material.navigation.NavigationView;

import obdavia.telugufmworld.R;

import radio.AdsManager;
import radio.RadioHelper;

import java.util.ArrayList;
import java.util.List;

import listener.ItemChangeListener;
import listener.PlaybackStateListener;

import media.player.PlaylistPlayer;

import model.FmStation;

import playback.PlaybackError;
import playback.PlaybackSnapshot;
import playback.PlaybackState;

import player.PlaybackController;

import push.CallbackResult;
import push.PushClient;
import push.ResultCallback;

/**
 * Serves as drawer-item, queue-item and playback-state listener at once. It registers with the
 * player in onResume and unregisters in onPause and onDestroy, so player callbacks arrive only
 * while the screen is in the foreground.
 */
public class MainActivity extends AppCompatActivity
        implements NavigationView.OnNavigationItemSelectedListener, ItemChangeListener<FmStation>, PlaybackStateListener {
    public Context context = null;
    public Activity activity;
    public String pendingFm = null;
    public Bundle intentExtras = null;
    public ProgressBar loadingBar;
    public ImageView fmImage;
    public RequestManager imageLoader;
    public ImageView playButton;
    public TextView fmNameView;
    public TextView playbackStateView;
    public String tag = "MainActivity";
    public RelativeLayout mainLayout;
    public LinearLayout mainContent;
    public RecyclerView popularList = null;
    public RecyclerView newList = null;
    public RecyclerView recentList = null;
    public LinearLayout popularEmptyView = null;
    public LinearLayout newEmptyView = null;
    public LinearLayout recentEmptyView = null;
    AdView adView = null;
    EditText searchText;
    ImageButton searchButton;
    HorizontalFmAdapter popularAdapter = null;
    HorizontalFmAdapter newAdapter = null;
    HorizontalFmAdapter recentAdapter = null;
    public PlaybackController player = null;
    /**
     * When true, onAttachedToWindow calls onAttached and onCreate skips the app rater prompt.
     */
    public boolean playbackPending = false;
    /**
     * Holds the single station built from a PLAY intent; the "alarm" branch of playFromList queues
     * this list.
     */
    public List<FmStation> alarmFms = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        intentExtras = getIntent().getExtras();
        context = this;
        activity = this;
        // A static reference so that RadioHelper code can reach this screen.
        RadioHelper.mainActivity = this;
        setContentView(R.layout.activity_main);
        // The theme is applied after the layout is set, and the tables are created before
        // favourites and the last-played list are loaded.
        RadioHelper.applyTheme(activity);
        RadioHelper.checkNoAdDay();
        MobileAds.initialize(context);
        RadioHelper.createTables(activity, context);
        RadioHelper.loadFavourites(context);
        RadioHelper.loadLastPlayed(context);
        RadioHelper.adsManager = new AdsManager(activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        imageLoader = Glide.with(this);
        // Kept for the notification permission request further down, which only runs on API level
        // 24 (N) and later.
        int currentapiVersion = android.os.Build.VERSION.SDK_INT;
        // permitAll lifts every StrictMode thread check, so disk or network calls made on the main
        // thread are not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        mainLayout = findViewById(R.id.main_layout);
        mainContent = findViewById(R.id.main_content);
        // A transparent scrim keeps the content from being dimmed while the drawer is open.
        drawer.setScrimColor(Color.TRANSPARENT);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close) {
            @Override
            public void onDrawerOpened(View drawerView) {
            }

            @Override
            public void onDrawerClosed(View drawerView) {
            }

            // Calling super keeps the toggle icon animating. The translation then pushes the main
            // layout right by drawer width times the open fraction: a 280px drawer half open (0.5)
            // moves the layout 140px, and fully open moves it 280px.
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                float moveFactor = (drawerView.getWidth() * slideOffset);
                mainLayout.setTranslationX(moveFactor);
            }
        };
        drawer.addDrawerListener(toggle);
        toggle.syncState();
        searchText = toolbar.findViewById(R.id.search_text);
        searchButton = toolbar.findViewById(R.id.search_button);
        // Blank or whitespace-only text does nothing. Otherwise the trimmed text opens
        // FmListActivity in search mode, sorted by listen count descending with a page size of
        // 100; every value is passed as a string extra.
        searchButton.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("StatementWithEmptyBody")
            @Override
            public void onClick(View v) {
                if (!searchText.getText().toString().trim().equals("")) {
                    Intent intent = new Intent(context, FmListActivity.class);
                    intent.putExtra("type", "search");
                    intent.putExtra("sorttype", "DESC");
                    intent.putExtra("sortcolumn", "fm_listen_count");
                    intent.putExtra("pagesize", "100");
                    intent.putExtra("fm_name", searchText.getText().toString().trim());
                    context.startActivity(intent);
                }
            }
        });
        // Uses the same extras as the search button. It returns true only when the search key
        // actually started a search, so other editor actions and blank text fall back to default
        // handling.
        searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @SuppressWarnings("StatementWithEmptyBody")
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (!searchText.getText().toString().trim().equals("")) {
                        Intent intent = new Intent(context, FmListActivity.class);
                        intent.putExtra("type", "search");
                        intent.putExtra("sorttype", "DESC");
                        intent.putExtra("sortcolumn", "fm_listen_count");
                        intent.putExtra("pagesize", "100");
                        intent.putExtra("fm_name", searchText.getText().toString().trim());
                        context.startActivity(intent);
                        return true;
                    }
                }
                return false;
            }
        });
        Log.i(tag, "CREATE");
        NavigationView navigationView = findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        /*NAViGATION DRAWER ENDS*/
        RadioHelper.bindPlayerClick(findViewById(R.id.smallPlayer), context);
        /*ALLAY PLAY STARTS*/
        if (getIntent().getStringExtra("PLAY") != null) {
            // Only the exact value "PLAY" starts playback. Each station field comes from its own
            // string extra and is null if that extra is absent.
            if (getIntent().getStringExtra("PLAY").equals("PLAY")) {
                Log.e("MyScheduledReceiver", getIntent().getStringExtra("fmname"));

                alarmFms.add(
                        new FmStation(true, getIntent().getStringExtra("fmid"), getIntent().getStringExtra("fmname"), getIntent().getStringExtra("fmurl"),
                                getIntent().getStringExtra("fmgenre"), getIntent().getStringExtra("fmcity"), getIntent().getStringExtra("fmcountry"),
                                getIntent().getStringExtra("fmlanguage"), getIntent().getStringExtra("fmimage"), true));
                // Autoplay at index 0 of alarmFms, which holds only this station at this point.
                playFromList(true, 0, "alarm");
            }
        }
        /*ALLAY PLAY ENDS*/


        /*RECENT LIST*/
        // The shared player, so that a recreated screen sees the queue it already holds.
        player = ((App) getApplicationContext()).getPlayerManager();

        // The recent row is set up before the popular row. Each of setupRecentList and
        // setupPopularList queues a first station only while the player reports no items. So when
        // last-played stations exist and nothing is queued yet, the recent list wins and the
        // popular list is not queued.
        recentList = findViewById(R.id.recent_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recentList.setLayoutManager(layoutManager);
        recentEmptyView = findViewById(R.id.recentEmptyView);
        setupRecentList();
        /*RECENT LIST ENDS*/


        /*POUPLAR LIST*/
        popularList = findViewById(R.id.popular_list);
        // With nested scrolling off, this horizontal row does not take part in the vertical scroll
        // of its parent.
        ViewCompat.setNestedScrollingEnabled(popularList, false);
        LinearLayoutManager layoutManager2 = new LinearLayoutManager(getApplicationContext());
        layoutManager2.setOrientation(RecyclerView.HORIZONTAL);
        layoutManager2.setReverseLayout(false);
        layoutManager2.setStackFromEnd(false);
        popularList.setLayoutManager(layoutManager2);
        popularEmptyView = findViewById(R.id.popularEmptyView);
        setupPopularList();
        /*POUPLAR LIST ENDS*/

        /*NEWLY ADDED LIST*/
        newList = findViewById(R.id.newlyadded_list);
        LinearLayoutManager layoutManager3 = new LinearLayoutManager(getApplicationContext());
        layoutManager3.setOrientation(RecyclerView.HORIZONTAL);
        newList.setLayoutManager(layoutManager3);
        newEmptyView = findViewById(R.id.newEmptyView);
        setupNewList();
        /*NEWLY ADDED LIST ENDS*/

        RadioHelper.hideMenuItems(this);

        // Must run before setupMoreClicks, which attaches a listener to playButton and would fail
        // on a null view.
        findPlayerViews();
        setupMoreClicks();

        // Initializing an application with App Id
        PushClient.init(this, RadioHelper.apiKey);
        // The permission request only runs on Android N and later, using the SDK level read
        // earlier.
        if (currentapiVersion >= android.os.Build.VERSION_CODES.N) {
            PushClient.getNotifications().requestPermission(true, ResultCallback.of(MainActivity::handlePermissionResult));
        }
        // Tags the push user with the package name string resource.
        PushClient.getUser().addTag("appid", getString(R.string.APP_PACKAGENAME));

        // The rating prompt is skipped while a playback is pending.
        if (!playbackPending) {
            RadioHelper.checkAppRater(context);
        }
    }

    /**
     * Only successful results are inspected; failed results are ignored.
     */
    private static void handlePermissionResult(CallbackResult result) {
        if (result.isSuccess()) {
            // Reads the granted flag without using it
            ((Boolean) result.getData()).booleanValue();
        }
    }

    /**
     * Results from activities started here are ignored.
     */
    @Override
    @SuppressLint("MissingSuperCall")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * onAttached is reached only when playbackPending is set.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.d(tag, "onAttachedToWindow");
        if (playbackPending) {
            onAttached();
        }
    }

    public void onAttached() {}

    @SuppressWarnings("StatementWithEmptyBody")
    @Override
    @SuppressLint("MissingSuperCall")
    public void onBackPressed() {
        // A back press first closes an open drawer. Only a back press with the drawer closed asks
        // to exit.
        DrawerLayout drawer = findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            showExitDialog();
        }
    }



    public void showExitDialog() {
        try {
            new AlertDialog.Builder(this)
                    .setTitle("Really Exit?")
                    .setMessage("Are you sure you want to exit?")
                    .setCancelable(true)

                    .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            System.exit(0);
                        }
                    })

                    .setNegativeButton("Review", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            context.startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("market://details?id=" + RadioHelper.packageName)));
                        }
                    })
                    .setNeutralButton("Background", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            moveTaskToBack(true);
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Picks the menu without ad entries when ads are removed or skipped for the day, the same
        // condition that showAds and hideAdLayout check.
        if (RadioHelper.adsRemoved || RadioHelper.adsSkippedToday) {
            getMenuInflater().inflate(R.menu.main_no_ad, menu);
        } else {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("MediaService", "Destroying MediaService.");
        // Cancel the player notification.
        NotificationManager mNM = (NotificationManager) activity.getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only a main screen that is finished ends playback; one that is recreated keeps it going.
        if (isFinishing())
            mNM.cancel(PlaylistPlayer.NOTIFICATION_ID);
        // The ads manager is destroyed on every destroy, recreation included; onCreate makes a new
        // one each time.
        RadioHelper.adsManager.destroy();
        if (isFinishing())
            player.release();
        // Removal is repeated here as well as in onPause, so no listener registration outlives the
        // activity.
        player.removeItemChangeListener(this);
        player.removePlaybackStateListener(this);
    }

    /**
     * A null item leaves the bar as it is. hasNext and hasPrevious are ignored. The method always
     * returns true.
     */
    @Override
    public boolean onItemChanged(FmStation payload, boolean hasNext, boolean hasPrevious) {
        if(payload != null){
            imageLoader
                    .load(payload.getImageUrl())
                    .into(fmImage);
            fmNameView.setText(payload.getTitle());}
        return true;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handling is delegated to RadioHelper, and true marks every item as handled.
        RadioHelper.handleNavigation(activity, item, context);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The shared player is passed along so menu actions can act on playback; every item is
        // reported as handled.
        RadioHelper.handleMenuItem(activity, item, context, player);
        return true;
    }
    @Override
    protected void onPause() {
        super.onPause();
        player.removeItemChangeListener(this);
        player.removePlaybackStateListener(this);
    }
    @Override
    public boolean onPlaybackError(PlaybackError payload) {
        // Errors are shown only through the ERROR state branch below; this callback just returns
        // true.
        return true;
    }
    @Override
    public boolean onPlaybackStateChanged(PlaybackState newState) {
        // PLAYING shows the pause icon; SEEKING, PREPARING and RETRIEVING show the spinner; ERROR
        // and PAUSED show the play icon. STOPPED and any other state leave the bar unchanged.
        switch (newState) {
            case PLAYING:
                playbackStateView.setText("Playing");
                showPlaybackState(true);
                // The listen is reported on every entry into PLAYING. This includes resuming after
                // a pause and the replay in restorePlayerState, so returning to this screen while
                // a station plays reports it again.
                if(player != null && player.getCurrentItem() != null)
                    RadioHelper.addListenRemote(player.getCurrentItem().id);
                break;
            case SEEKING:
            case PREPARING:
            case RETRIEVING:
                playbackStateView.setText("Loading");
                showLoading();
                break;
            case ERROR:
                Log.e(tag, "PLAYBACK ERROR");
                playbackStateView.setText("Error");
                showPlaybackState(false);
                // The current station's id is reported for each ERROR state, when the player has a
                // current item.
                if(player != null && player.getCurrentItem() != null)
                    RadioHelper.reportError(player.getCurrentItem().id);
                break;
            case PAUSED:
                playbackStateView.setText("Paused");
                showPlaybackState(false);
                break;
        }

        return true;
    }
    @Override
    protected void onResume() {
        super.onResume();
        RadioHelper.applyTheme(activity);
        // The shared player is fetched again, and listeners are added before the replay. The
        // recent row is then redrawn so any changes to RadioHelper.lastPlayed made while away are
        // shown.
        player = ((App)getApplicationContext()).getPlayerManager();
        player.addItemChangeListener(this);
        player.addPlaybackStateListener(this);
        restorePlayerState();
        if (recentAdapter != null) {
            recentAdapter.notifyDataSetChanged();
        }
    }



    /**
     * Feeds the player's current snapshot, state and error through the same callbacks that live
     * events use, so the bar matches playback that changed while the screen was paused. STOPPED is
     * not replayed, which leaves the bar in its layout default.
     */
    private void restorePlayerState() {
        PlaybackSnapshot<FmStation> snapshot = player.getSnapshot();
        if (snapshot != null) {
            onItemChanged(snapshot.getItem(), snapshot.hasNext(), snapshot.hasPrevious());
        }
        PlaybackState playbackState = player.getPlaybackState();
        if (playbackState != PlaybackState.STOPPED) {
            onPlaybackStateChanged(playbackState);
        }
        PlaybackError error = player.getPlaybackError();
        if (error != null) {
            onPlaybackError(error);
        }
    }

    /**
     * The popular "more" link opens FmListActivity with type "most_popular", and the recent link
     * uses type "recent". The play button toggles the shared player, whatever it currently holds.
     */
    public void setupMoreClicks() {
        TextView popularMore = findViewById(R.id.popular_more);
        TextView recentMore = findViewById(R.id.recent_more);

        popularMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(context, FmListActivity.class);
                i.putExtra("type", "most_popular");
                context.startActivity(i);
            }
        });

        recentMore.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent i = new Intent(context, FmListActivity.class);
                i.putExtra("type", "recent");
                context.startActivity(i);
            }
        });

        playButton.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                player.togglePlayback();
            }

        });


    }

    /**
     * Hides the ad container under the same condition that makes showAds skip loading a banner.
     */
    public void hideAdLayout() {
        if (RadioHelper.adsRemoved || RadioHelper.adsSkippedToday) {

            LinearLayout adLayout = findViewById(R.id.adlayout);
            adLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The pause icon shows while playing and the play icon otherwise, so the button always shows
     * the action a tap would take.
     */
    public void setPlayIcon(boolean isPlaying) {

        int iconId = isPlaying ? R.drawable.playlistcore_ic_pause_black
                : R.drawable.playlistcore_ic_play_arrow_black;
        playButton.setImageResource(iconId);
    }

    /**
     * The type string selects the source list: "popular" uses RadioHelper.popularStations, "new" uses
     * RadioHelper.newStations, "recent" uses lastPlayed and "alarm" uses alarmFms. Any other
     * type queues nothing but still calls play. The method always returns true, and an exception
     * such as an out-of-range index is only printed.
     */
    public boolean playFromList(boolean autoplay, int index, String type) {
        try {
            // The player is fetched again here, because this runs from onCreate before the player
            // field is first assigned, and from adapters afterwards.
            player = ((App) getApplicationContext()).getPlayerManager();
            if (player != null) {
                // Each branch replaces the queue with the whole source list, starts at index, uses
                // id 4 and records the station in last-played. For example, "popular" with index 2
                // queues all popular stations, starts at the third one, adds it to last-played and
                // redraws the recent row.
                if (type.equals("popular")) {
                    player.setItems(RadioHelper.popularStations, index);
                    player.setId(4L);
                    player.setCurrentPosition(index);

                    RadioHelper.addLastPlayed(context, RadioHelper.popularStations.get(index).id, RadioHelper.popularStations.get(index).name, RadioHelper.popularStations.get(index).streamUrl,
                            RadioHelper.popularStations.get(index).genre, RadioHelper.popularStations.get(index).city, RadioHelper.popularStations.get(index).country,
                            RadioHelper.popularStations.get(index).language, RadioHelper.popularStations.get(index).imageUrl, true);
                    // recentAdapter is created in setupRecentList, which onCreate runs before
                    // setupPopularList, so it is already set when this branch first runs.
                    recentAdapter.notifyDataSetChanged();
                }
                if (type.equals("new")) {
                    player.setItems(RadioHelper.newStations, index);
                    player.setId(4L);
                    player.setCurrentPosition(index);


                    // ENTER TO RTECENT
                    RadioHelper.addLastPlayed(context, RadioHelper.newStations.get(index).id, RadioHelper.newStations.get(index).name, RadioHelper.newStations.get(index).streamUrl, RadioHelper.newStations.get(index).genre,
                            RadioHelper.newStations.get(index).city, RadioHelper.newStations.get(index).country, RadioHelper.newStations.get(index).language, RadioHelper.newStations.get(index).imageUrl, true);
                    recentAdapter.notifyDataSetChanged();
                }
                if (type.equals("recent")) {
                    // For "recent", the last argument to addLastPlayed is false, unlike the other
                    // branches, and the recent row is not redrawn here.
                    player.setItems(RadioHelper.lastPlayed, index);
                    player.setId(4L);
                    player.setCurrentPosition(index);

                    // ENTER TO RTECENT
                    RadioHelper.addLastPlayed(context, RadioHelper.lastPlayed.get(index).id, RadioHelper.lastPlayed.get(index).name, RadioHelper.lastPlayed.get(index).streamUrl, RadioHelper.lastPlayed.get(index).genre,
                            RadioHelper.lastPlayed.get(index).city, RadioHelper.lastPlayed.get(index).country, RadioHelper.lastPlayed.get(index).language, RadioHelper.lastPlayed.get(index).imageUrl, false);
                }

                if (type.equals("alarm")) {
                    player.setItems(alarmFms, index);
                    player.setId(4L);
                    player.setCurrentPosition(index);

                }

                // The autoplay flag is passed inverted as play's second argument: true gives
                // play(0L, false) and false gives play(0L, true). Playback always starts at
                // position 0.
                if (autoplay) {
                    player.play(0L, false);
                } else {
                    player.play(0L, true);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // If get(index) throws, the queue may already be replaced while last-played is not updated
        // and play is never reached.
        return true;
    }

    public void showAds() {
        Log.e("-------------------", "showAds");
        Log.e("-------------------", "showAds");
        try {
            // Each call builds a new banner with a G content rating limit and adds it to the ad
            // container.
            if (!RadioHelper.adsRemoved && !RadioHelper.adsSkippedToday) {
                LinearLayout adLayout = findViewById(R.id.adlayout);
                adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(RadioHelper.adUnitId);
                adLayout.addView(adView);
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "G");
                AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showPlaybackState(boolean isPlaying) {
        // The spinner is hidden and the icon set, which ends any loading display.
        showPlayButton();
        setPlayIcon(isPlaying);

    }

    public void showLoading() {
        // INVISIBLE rather than GONE keeps the button's layout space, so the spinner takes its
        // place without the bar shifting.
        playButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);

    }

    public void showPlayButton() {
        playButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);

    }

    public void setupPopularList() {
        try {
            // Queue a first station without autoplay only when nothing is queued yet, so
            // recreating the screen does not replace the current queue.
            if (player == null || player.getItemCount() <= 0) {
                if (RadioHelper.popularStations.size() > 0) {
                    Log.e(tag, "SET UP FIRST FM");
                    playFromList(false, 0, "popular");
                }
            }
            // The adapter uses RadioHelper.popularStations directly, the same list the "popular"
            // branch of playFromList indexes.
            popularAdapter = new HorizontalFmAdapter(context, RadioHelper.popularStations, "popular");
            popularList.setAdapter(popularAdapter);
            // The empty view shows when the row has zero items. The observer only overrides
            // onChanged, so only notifyDataSetChanged refreshes it and range notifications do not.
            popularEmptyView.setVisibility(popularAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            popularAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyView();
                }

                void refreshEmptyView() {
                    popularEmptyView.setVisibility(popularAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setupNewList() {
        try {
            // The "new" row shows RadioHelper.newStations, which matches the "new" branch of
            // playFromList, so adapter positions index into the same list.
            newAdapter = new HorizontalFmAdapter(context, RadioHelper.newStations, "new");
            newList.setAdapter(newAdapter);
            // The empty view shows for zero items and is refreshed only on full data-set change
            // notifications.
            newEmptyView.setVisibility(newAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            newAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyView();
                }

                void refreshEmptyView() {
                    newEmptyView.setVisibility(newAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void setupRecentList() {
        try {
            // When nothing is queued yet and last-played has stations, the first one is queued
            // without autoplay, ahead of the popular row's attempt.
            if (player == null || player.getItemCount() <= 0) {
                if (RadioHelper.lastPlayed.size() > 0) {
                    Log.e(tag, "SET UP FIRST FM RECENT");
                    playFromList(false, 0, "recent");
                }
            }
            // Uses RadioHelper.lastPlayed directly, so additions from addLastPlayed appear here
            // after notifyDataSetChanged, as in onResume and the popular and new branches of
            // playFromList.
            recentAdapter = new HorizontalFmAdapter(context, RadioHelper.lastPlayed, "recent");
            recentList.setAdapter(recentAdapter);
            // The empty view shows for zero items and is refreshed only on full data-set change
            // notifications.
            recentEmptyView.setVisibility(recentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
            recentAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    super.onChanged();
                    refreshEmptyView();
                }

                void refreshEmptyView() {
                    recentEmptyView.setVisibility(recentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void findPlayerViews() {
        // Lookups go through the activity field, which onCreate sets before calling this. These
        // views are written by onItemChanged and the state callbacks, and are read by
        // setupMoreClicks.
        if (activity != null) {
            loadingBar = activity.findViewById(R.id.loading);
            fmImage = activity.findViewById(R.id.fm_image_player);
            playButton = activity.findViewById(R.id.playbutton);
            fmNameView = activity.findViewById(R.id.fm_name_player);
            playbackStateView = activity.findViewById(R.id.playbackstate_player);
        }
    }

}
