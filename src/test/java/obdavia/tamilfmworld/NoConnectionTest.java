/*
 * Checks the splash screen's offline path by rewriting the JDK hosts file to list only localhost,
 * so name lookups fail. The test then taps retry three times, checking the counted button label
 * and the message, which changes on the third failure. It restores the file and taps once more to
 * reach the main screen. The finally block must restore the file before that last tap, or lookups
 * would stay broken for the rest of the run.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.text;
import static org.junit.Assert.assertEquals;

import android.view.View;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import obdavia.telugufmworld.R;

@RunWith(RobolectricTestRunner.class)
public class NoConnectionTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void withoutConnectionTheSplashOffersRetryUntilOnline() throws Exception {
        // The run must set jdk.net.hosts.file; with the property unset, Paths.get gets null and
        // throws.
        Path hosts = Paths.get(System.getProperty("jdk.net.hosts.file"));
        String online = Files.readString(hosts);
        // With only localhost listed, every other host name fails to resolve, so the app's check
        // for a connection fails.
        Files.writeString(hosts, "127.0.0.1 localhost\n");
        try {
            host.launch(SplashActivity.class);
            SplashActivity splash = host.top(SplashActivity.class);
            View screen = splash.getWindow().getDecorView();
            // The no-internet layout appears only once the check has failed, so the test polls for
            // it rather than asserting at once.
            host.waitFor("no-internet layout", () -> shown(splash, "RETRY"));
            assertEquals("No internet connection", text(screen, R.id.retry_text));
            assertEquals(View.GONE, splash.findViewById(R.id.splash).getVisibility());
            retry(splash, "RETRY AGAIN (1)");
            assertEquals("No internet connection. Retry failed :(", text(screen, R.id.retry_text));
            retry(splash, "RETRY AGAIN (2)");
            assertEquals("No internet connection. Retry failed :(", text(screen, R.id.retry_text));
            retry(splash, "RETRY AGAIN (3)");
            assertEquals("No internet connection. Please check your internet settings !!", text(screen, R.id.retry_text));
        } finally {
            Files.writeString(hosts, online);
        }
        // Back online, one more tap passes the check and hands over to MainActivity, whose popular
        // row then holds ten stations.
        host.click(R.id.retry);
        host.waitFor("main screen", () -> host.top() instanceof MainActivity);
        assertEquals(10, host.top(MainActivity.class).popularList.getChildCount());
    }

    /**
     * Taps retry and waits until the label shows the given attempt, for example "RETRY AGAIN (2)"
     * after the second tap.
     */
    private void retry(SplashActivity splash, String label) {
        splash.findViewById(R.id.retry).performClick();
        // Each tap starts a new check, which puts the splash back while it runs.
        assertEquals(View.VISIBLE, splash.findViewById(R.id.splash).getVisibility());
        host.waitFor(label, () -> shown(splash, label));
    }

    /**
     * Requiring the no-internet layout to be visible as well keeps a matching label on a hidden
     * layout from counting.
     */
    private static boolean shown(SplashActivity splash, String label) {
        return splash.findViewById(R.id.nointernet).getVisibility() == View.VISIBLE && label.equals(text(splash.getWindow().getDecorView(), R.id.retry));
    }
}
