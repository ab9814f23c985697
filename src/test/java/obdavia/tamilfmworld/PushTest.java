/*
 * Checks that starting the main screen initialises the push client with RadioHelper.apiKey, asks
 * for POST_NOTIFICATIONS, and tags the push user with the package name under "appid".
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import push.PushClient;
import radio.RadioHelper;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void mainScreenStartsPushWithTheAppKeyAsksPermissionAndTagsThePackage() {
        PushClient.init(null, null); // forget an earlier test's start
        MainActivity main = start(host);
        assertEquals(RadioHelper.apiKey, PushClient.getAppId());
        assertArrayEquals(new String[]{Manifest.permission.POST_NOTIFICATIONS}, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        // The tag holds the package name, obdavia.telugufmworld, the same package as R.
        assertEquals("obdavia.telugufmworld", PushClient.getUser().getTags().get("appid"));
    }
}
