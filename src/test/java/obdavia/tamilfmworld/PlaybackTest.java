package obdavia.tamilfmworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.NotificationManager;
import android.content.Context;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;

import obdavia.telugufmworld.R;
import playback.PlaybackState;

@RunWith(RobolectricTestRunner.class)
public class PlaybackTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void tapOnPopularStationPlaysIt() {
        host.launch(SplashActivity.class);
        host.waitFor("main screen", () -> host.top() instanceof MainActivity);
        MainActivity main = host.top(MainActivity.class);
        main.popularList.getChildAt(1).performClick();
        host.pump();
        assertEquals("Playing", main.playbackStateView.getText().toString());
        assertEquals("Vaigai Beats FM", main.fmNameView.getText().toString());
        assertEquals(PlaybackState.PLAYING, main.player.getPlaybackState());
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(Shadows.shadowOf(nm).getNotification(100));
        host.waitFor("listen counted", () -> host.backend.listens("7") > 0);
        host.advance(Duration.ofSeconds(3));
        host.click(R.id.smallPlayer);
        AudioPlayerActivity player = host.top(AudioPlayerActivity.class);
        host.advance(Duration.ofSeconds(2));
        assertEquals("00:05", ((android.widget.TextView) player.findViewById(R.id.audio_player_position)).getText().toString());
    }
}
