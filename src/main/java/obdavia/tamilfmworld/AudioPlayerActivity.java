/*
 * A now-playing screen for the shared player. It shows the current station's art, name and genre,
 * along with transport buttons, a volume bar tied to the music stream, favourite and share
 * buttons, and a banner ad when ads are neither removed nor skipped today. It takes the
 * PlaybackController from App and registers as item and state listener in onResume, then removes
 * itself in onPause, so callbacks arrive only while the screen is in the foreground. On each
 * resume, syncPlayerState replays the controller's current item, state and error through the same
 * callbacks, so the views catch up on anything that changed meanwhile.
 */
package obdavia.tamilfmworld;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.google.ads.mediation.admob.AdMobAdapter;

import obdavia.telugufmworld.R;

import radio.RadioHelper;

import player.PlaybackController;

import model.FmStation;

import listener.ItemChangeListener;
import listener.PlaybackStateListener;

import playback.PlaybackError;
import playback.PlaybackSnapshot;
import playback.PlaybackState;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class AudioPlayerActivity extends AppCompatActivity implements ItemChangeListener<FmStation>, PlaybackStateListener {

    private PlaybackController playerManager;

    private ImageView artImage;

    private ImageView artBackground;

    private TextView positionText;

    private TextView nameText;

    private TextView genreText;

    private SeekBar volumeBar;
    private ImageButton previousButton;
    private ImageButton playPauseButton;
    private ImageButton nextButton;
    private ProgressBar loadingBar;
    private RequestManager glideManager;

    private ImageButton shareButton;
    private ImageButton favouriteButton;

    Activity activity;
    Context context;
    AudioManager audioManager;
    /**
     * True only while the user drags the volume bar, so setProgress calls from code, as in
     * onResume, do not write back to the system volume.
     */
    boolean seeking = false;
    AdView adView = null;

    /**
     * Runs after playerManager is set in onCreate, because bindViews reads the current item to
     * preset the heart icon.
     */
    private void initialize() {
        bindViews();
        setListeners();

        glideManager = Glide.with(this);
    }

    private void updatePlaybackControls(boolean isPlaying) {
        showPlaybackButtons();
        setPlayPauseIcon(isPlaying);
    }

    private void readIntentExtras() {
        Bundle extras = getIntent().getExtras();
    }

    private void bindViews() {
        loadingBar = findViewById(R.id.audio_player_loading);
        artImage = findViewById(R.id.audio_player_image);
        artBackground = findViewById(R.id.audio_player_image_bg);

        nameText = findViewById(R.id.fm_name);
        genreText = findViewById(R.id.fm_genre);
        positionText = findViewById(R.id.audio_player_position);
        volumeBar = findViewById(R.id.volume_bar);

        previousButton = findViewById(R.id.audio_player_previous);
        playPauseButton = findViewById(R.id.audio_player_play_pause);
        nextButton = findViewById(R.id.audio_player_next);
        shareButton = findViewById(R.id.share);
        favouriteButton = findViewById(R.id.favouritebutton);

        // Only the filled heart is set here; for a station that is not a favourite, the button
        // keeps the icon the layout gives it.
        if (playerManager != null) {
            if (playerManager.getCurrentItem() != null) {
                FmStation fm = playerManager.getCurrentItem();
                if (fm.favourite) {
                    favouriteButton.setImageResource(R.drawable.heart_filled);
                }
            }
        }
    }

    private void setListeners() {

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RadioHelper.shareApp(context);
            }
        });

        // Flips the favourite flag on the controller's current item object in place and mirrors
        // the change to storage through RadioHelper; it does nothing when no item is current.
        favouriteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FmStation fm = playerManager.getCurrentItem();
                if (fm != null) {
                    if (!fm.favourite) {
                        RadioHelper.addFavourite(context, fm.id, fm.name, fm.streamUrl, fm.genre, fm.city, fm.country, fm.language, fm.imageUrl);
                        fm.favourite = true;
                        favouriteButton.setImageResource(R.drawable.heart_filled);
                    } else {
                        fm.favourite = false;
                        RadioHelper.removeFavourite(context, fm.id);
                        favouriteButton.setImageResource(R.drawable.heart_empty);
                    }
                }
            }
        });

        audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The bar's range is the stream's own index range, so a progress value maps straight to a
        // volume index.
        int volumeControlMax = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        int volumeControlCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        volumeBar.setMax(volumeControlMax);
        volumeBar.setProgress(volumeControlCurrent);

        volumeBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                Log.i("SeekBar", "Progress Changed");
                if (seeking) {
                    // Flags of 0 change the volume without showing the system volume UI or playing
                    // a sound.
                    audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                Log.i("SeekBar", "Touched");
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                Log.i("SeekBar", "Not Touched");
                seeking = false;
            }
        });

        previousButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerManager.skipPrevious();
            }
        });

        playPauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerManager.togglePlayback();
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                playerManager.skipNext();
            }
        });
    }

    /**
     * Replays the controller's current snapshot, state and error through the listener callbacks,
     * so the screen matches the player even for events that happened while it was not listening.
     */
    private void syncPlayerState() {
        PlaybackSnapshot<FmStation> snapshot = playerManager.getSnapshot();
        if (snapshot != null) {
            onItemChanged(snapshot.getItem(), snapshot.hasNext(), snapshot.hasPrevious());
        }

        PlaybackState state = playerManager.getPlaybackState();
        // STOPPED is not replayed, so a stopped player leaves the buttons as they are.
        if (state != PlaybackState.STOPPED) {
            onPlaybackStateChanged(state);
        }

        PlaybackError error = playerManager.getPlaybackError();
        if (error != null) {
            onPlaybackError(error);
        }
    }

    private void setPlayPauseIcon(boolean isPlaying) {
        int iconRes = (isPlaying) ? R.drawable.playlistcore_ic_pause_white : R.drawable.playlistcore_ic_play_arrow_white;
        playPauseButton.setImageResource(iconRes);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public boolean onPlaybackStateChanged(PlaybackState state) {
        switch (state) {
            case RETRIEVING:
            case PREPARING:
            case SEEKING:
                showLoading();
                break;

            case PLAYING:
                updatePlaybackControls(true);
                break;

            case PAUSED:
                updatePlaybackControls(false);
                break;

            case STOPPED:
                updatePlaybackControls(false);
                break;

            case ERROR:
                updatePlaybackControls(false);
                break;

        }

        return true;
    }


    public void showPlaybackButtons() {
        playPauseButton.setVisibility(View.VISIBLE);
        previousButton.setVisibility(View.VISIBLE);
        nextButton.setVisibility(View.VISIBLE);
        loadingBar.setVisibility(View.INVISIBLE);
    }


    /**
     * Negative input gives "--:--". For example, 3725000 ms gives 1 hour, 2 minutes and 5 seconds,
     * shown as "1:02:05", and 65000 ms gives "01:05". Hours wrap at 24 because of the modulo, so
     * 25 hours shows as "1:00:00".
     */
    public String formatTime(long millis) {
        if (millis < 0) return "--:--";

        final long seconds = (millis % 60000) / 1000;
        final long minutes = (millis % 3600000) / 60000;
        final long hours = (millis % 86400000) / 3600000;

        if (hours > 0)
            return String.format("%d:%02d:%02d", hours, minutes, seconds);
        else
            return String.format("%02d:%02d", minutes, seconds);
    }

    @Override
    public boolean onItemChanged(FmStation playlistItem, boolean hasNext, boolean hasPrevious) {
        nextButton.setEnabled(hasNext);
        previousButton.setEnabled(hasPrevious);

        if (playlistItem != null) {
            glideManager.load(playlistItem.getImageUrl()).into(artImage);
            glideManager.load(playlistItem.getImageUrl()).into(artBackground);
            nameText.setText(playlistItem.getTitle());
            genreText.setText(playlistItem.getGenre());
        }

        return true;
    }


    public void showLoading() {
        playPauseButton.setVisibility(View.INVISIBLE);
        previousButton.setVisibility(View.INVISIBLE);
        nextButton.setVisibility(View.INVISIBLE);
        loadingBar.setVisibility(View.VISIBLE);
    }


    @Override
    public boolean onPlaybackError(PlaybackError error) {

        // Only the error's position is shown; the state callback handles the buttons.
        positionText.setText(formatTime(error.getPosition()));

        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;
        context = this;
        setContentView(R.layout.audio_player_activity);
        Toolbar toolbar = findViewById(R.id.toolbar);
        glideManager = Glide.with(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);

        // The cast relies on App being the application class declared for this app.
        playerManager = ((App) getApplicationContext()).getPlayerManager();

        RadioHelper.applyTheme(activity);
        readIntentExtras();
        initialize();

        try {

            // The banner is added only when ads are neither removed nor skipped today, with a "G"
            // maximum content rating passed as a network extra; any failure is printed and the
            // screen continues without it.
            if ((!RadioHelper.adsRemoved) && (!RadioHelper.adsSkippedToday)) {
                LinearLayout adLayout = findViewById(R.id.adlayout);
                adView = new AdView(context);
                adView.setAdSize(AdSize.BANNER);
                adView.setAdUnitId(RadioHelper.adUnitId);
                adLayout.addView(adView);
                Bundle extras = new Bundle();
                extras.putString("max_ad_content_rating", "G");
                AdRequest adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras)
                        .build();
                adView.loadAd(adRequest);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        if ((RadioHelper.adsRemoved) || (RadioHelper.adsSkippedToday)) {
            getMenuInflater().inflate(R.menu.main_no_ad, menu);
        } else {
            getMenuInflater().inflate(R.menu.main, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // RadioHelper gets the first chance to handle the item, and the superclass handles
        // anything it declines, including the Up button.
        if (RadioHelper.handleMenuItem(activity, item, context, playerManager)) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // remove listeners

        playerManager.removeItemChangeListener(this);
        playerManager.removePlaybackStateListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        RadioHelper.applyTheme(activity);

        // Fetched again on each resume, then listeners are added before the sync so that no later
        // change is missed.
        playerManager = ((App) getApplicationContext()).getPlayerManager();


        playerManager.addItemChangeListener(this);
        playerManager.addPlaybackStateListener(this);

        syncPlayerState();

        // The volume may have changed through hardware keys while the screen was away; seeking is
        // false here, so this update is not written back.
        int volumeControlCurrent = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        volumeBar.setProgress(volumeControlCurrent);

    }

}
