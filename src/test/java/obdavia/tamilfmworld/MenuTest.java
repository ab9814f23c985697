/*
 * Checks the menu and drawer actions that leave the screen: the theme dialog, share, rate,
 * contact, and the exit dialog reached from the menu or from back. Actions that leave the app land
 * in AppHost.outsideIntents instead of starting, and lastOutside reads the newest one. exitStatus
 * turns System.exit into an exception so the exit button can be pressed without ending the test
 * JVM, then restores the previous security manager.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.drawer;
import static obdavia.tamilfmworld.StartTest.start;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.Toolbar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;

import obdavia.telugufmworld.R;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    /**
     * The store link opened by Rate Us and by the exit dialog's review button; it names the app's
     * package.
     */
    static final String STORE = "market://details?id=obdavia.telugufmworld";
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    /** The top screen's options menu, as its toolbar holds it. */
    static android.view.Menu menu(AppHost host) {
        // The menu is read from the toolbar, which holds it on these screens.
        return ((Toolbar) host.top().findViewById(R.id.toolbar)).getMenu();
    }

    /** Picks an entry of the top screen's overflow menu. */
    static void pick(AppHost host, int id) {
        // performIdentifierAction returns false when no entry with the id acts, which fails the
        // test.
        assertTrue(menu(host).performIdentifierAction(id, 0));
        host.pump();
    }

    static Intent lastOutside(AppHost host) {
        // Throws when nothing has left the app yet, since the list is empty.
        return host.outsideIntents.get(host.outsideIntents.size() - 1);
    }

    /** Runs the click with System.exit turned into an exception; returns the exit status, or null. */
    static Integer exitStatus(Runnable click) {
        // An array, so the anonymous SecurityManager can write the exit code back.
        Integer[] status = {null};
        SecurityManager old = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            // Allowing every permission keeps the code under test running and lets the finally
            // block restore the previous manager.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                // Throwing stops System.exit from ending the JVM; the exception leaves through
                // click.run.
                throw new SecurityException("exit " + code);
            }
        });
        try {
            click.run();
        } catch (SecurityException e) {
            // A SecurityException with no recorded exit came from somewhere else, so it is
            // rethrown.
            if (status[0] == null) throw e;
        } finally {
            // Restores the previous manager even when the click throws.
            System.setSecurityManager(old);
        }
        return status[0];
    }

    static int background(android.view.View view) {
        // getCreatedFromResId gives the drawable resource the background was loaded from, for
        // comparison with R.drawable ids.
        return shadowOf(view.getBackground()).getCreatedFromResId();
    }

    @Test
    public void chosenThemeIsSavedAppliedToEveryScreenAndKeptAfterRestart() {
        MainActivity main = start(host);
        pick(host, R.id.action_theme);
        Dialog dialog = ShadowDialog.getLatestDialog();
        int[] backgrounds = {R.id.bg_1, R.id.bg_2, R.id.bg_3, R.id.bg_4, R.id.bg_5, R.id.bg_6, R.id.bg_7, R.id.bg_8, R.id.bg_9};
        // All nine background choices must be present in the dialog.
        for (int id : backgrounds) assertNotNull(dialog.findViewById(id));
        dialog.findViewById(R.id.bg_4).performClick();
        host.pump();
        assertFalse(dialog.isShowing());
        // Choosing bg_4 stores theme 4 in the SETTINGS preferences.
        assertEquals(4, main.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).getInt("theme", 0));
        assertEquals(R.drawable.bg_4, background(main.mainLayout));
        assertEquals(R.drawable.bg_4, background(main.findViewById(R.id.nav_view)));
        host.click(R.id.smallPlayer);
        assertEquals(R.drawable.bg_4, background(host.top(AudioPlayerActivity.class).findViewById(R.id.main_layout)));
        // A restart: the app comes up from the splash screen again.
        host.launch(SplashActivity.class);
        // A second SplashActivity is pushed on the same host and already shows the saved
        // background.
        assertEquals(R.drawable.bg_4, background(host.top(SplashActivity.class).findViewById(R.id.splash)));
        host.waitFor("main screen", () -> host.top() instanceof MainActivity);
        assertEquals(R.drawable.bg_4, background(host.top(MainActivity.class).mainLayout));
    }

    @Test
    public void shareRateAndContactLeaveTheAppWithStoreLinkAndRequestForm() {
        start(host);
        pick(host, R.id.action_share);
        Intent chooser = lastOutside(host);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser carries the actual share intent in EXTRA_INTENT.
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("https://play.google.com/store/apps/details?id=obdavia.telugufmworld"));
        drawer(host, "Rate Us");
        assertEquals(Intent.ACTION_VIEW, lastOutside(host).getAction());
        assertEquals(STORE, lastOutside(host).getDataString());
        drawer(host, "Contact Us");
        Intent mail = lastOutside(host);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"support@mail.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        // The subject starts with the request label followed by the country.
        assertTrue(mail.getStringExtra(Intent.EXTRA_SUBJECT).startsWith("Station Request - India"));
        assertTrue(mail.getStringExtra(Intent.EXTRA_TEXT).contains("Radio Name:"));
    }

    @Test
    public void menuExitDialogReviewsMovesBackAndExitsAfterCancellingTheNotification() {
        MainActivity main = start(host);
        // Playing the second Popular station posts notification 100.
        main.popularList.getChildAt(1).performClick();
        host.pump();
        NotificationManager nm = (NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(100));
        // After the exit button, notification 100 must be gone.
        checkExitDialog(main, () -> pick(host, R.id.action_exit));
        assertNull(shadowOf(nm).getNotification(100));
    }

    @Test
    public void backOnMainClosesTheDrawerFirstThenOffersTheExitDialog() {
        MainActivity main = start(host);
        DrawerLayout drawer = main.findViewById(R.id.drawer_layout);
        drawer.openDrawer(GravityCompat.START);
        main.onBackPressed();
        host.pump();
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // No dialog yet: the first back only closed the drawer.
        assertNull(ShadowDialog.getLatestDialog());
        checkExitDialog(main, () -> {
            main.onBackPressed();
            host.pump();
        });
    }

    /** Review opens the store page, Background moves the task back, Yes ends the app. */
    private void checkExitDialog(Activity screen, Runnable open) {
        // Each button is tried on a freshly opened dialog; the negative button is Review and opens
        // the store link.
        open.run();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        host.pump();
        assertEquals(STORE, lastOutside(host).getDataString());
        // The neutral button is Background and moves the task to the back.
        open.run();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        host.pump();
        assertTrue(shadowOf(screen).isTaskMovedToBack());
        open.run();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Expects System.exit(0); the click and the pump both run inside exitStatus, so the exit
        // is caught whichever one reaches it.
        assertEquals(Integer.valueOf(0), exitStatus(() -> {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            host.pump();
        }));
    }
}
