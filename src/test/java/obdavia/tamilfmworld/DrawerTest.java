/*
 * Checks the navigation drawer on the main and list screens. tap opens the drawer through the
 * toolbar's button, taps a named row, and asserts the drawer closed before pumping, so the screen
 * change is checked afterwards. Rows are found by label through StartTest.drawerRow, and the
 * drawer through its drawer_layout view.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.drawerRow;
import static obdavia.tamilfmworld.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obdavia.telugufmworld.R;

@RunWith(RobolectricTestRunner.class)
public class DrawerTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void drawerButtonOpensTheDrawerAndARowOpensItsScreenAndClosesIt() {
        MainActivity main = start(host);
        tap(main, "Now Playing");
        // Back on the player screen finishes it; pump removes it and resumes the same main
        // instance beneath.
        host.top(AudioPlayerActivity.class).onBackPressed();
        host.pump();
        assertSame(main, host.top());
        tap(main, "Home");
        // Home starts a new MainActivity instead of returning to the existing one.
        assertTrue(host.top() instanceof MainActivity && host.top() != main);
    }

    @Test
    public void allStationsAndLocationsAreHiddenForIndiaWithoutCity() {
        MainActivity main = start(host);
        openDrawer(main);
        // Both rows stay in the drawer but are GONE for India without a city.
        assertEquals(View.GONE, drawerRow(main, "All Stations").getVisibility());
        assertEquals(View.GONE, drawerRow(main, "Locations").getVisibility());
    }

    @Test
    public void backOnAListScreenClosesAnOpenDrawerFirst() {
        MainActivity main = start(host);
        tap(main, "Most Popular");
        FmListActivity list = host.top(FmListActivity.class);
        openDrawer(list);
        // The first back only closes the drawer; the second finishes the list and returns to main.
        list.onBackPressed();
        host.pump();
        assertFalse(drawer(list).isDrawerOpen(GravityCompat.START));
        assertSame(list, host.top());
        list.onBackPressed();
        host.pump();
        assertSame(main, host.top());
    }

    /** Opens the drawer, taps the entry's row and checks that the drawer closes. */
    private void tap(MainActivity main, String entry) {
        openDrawer(main);
        TextView row = drawerRow(main, entry);
        assertEquals(entry, View.VISIBLE, row.getVisibility());
        row.performClick();
        // Asserted before pump: the drawer has already closed within the click itself.
        assertFalse(entry, drawer(main).isDrawerOpen(GravityCompat.START));
        host.pump();
    }

    /** Taps the toolbar's drawer button. */
    private void openDrawer(Activity screen) {
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            // The button has no id, so it is found by content description; String.valueOf turns a
            // null description into "null", which never matches.
            if ("Open navigation drawer".contentEquals(String.valueOf(child.getContentDescription()))) {
                child.performClick();
                host.pump();
                assertTrue(drawer(screen).isDrawerOpen(GravityCompat.START));
                return;
            }
        }
        throw new AssertionError("no drawer button");
    }

    private static DrawerLayout drawer(Activity activity) {
        return activity.findViewById(R.id.drawer_layout);
    }
}
