/*
 * Robolectric tests of the app's start. SplashActivity is launched, the test waits for
 * MainActivity, and its popular, new and recent rows are checked against the back end's stations.
 * The class also holds the static helpers the other test classes import: start, the drawer taps,
 * and readers for a page title, row names and a heart picture. Each test owns an AppHost, closed
 * after it. One test points RadioHelper.baseUrl at an empty back end and then at a failing path.
 */
package obdavia.tamilfmworld;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import obdavia.telugufmworld.R;
import radio.RadioHelper;
import server.RadioBackend;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void startShowsPopularAndNewStationsFromTheBackEnd() {
        MainActivity main = start(host);
        // Ten stations of India / Tamil / Tamil Nadu, most listened first; the Hindi, Telugu and
        // Sri Lankan stations with more listens stay out.
        assertEquals(Arrays.asList("Chennai Melody FM", "Vaigai Beats FM", "Cauvery Hits FM",
                "Madurai Temple Bells", "Kongu Folk FM", "Coimbatore Retro FM", "Marina Morning News",
                "Srirangam Bhakti Radio", "Chennai Carnatic Hour", "Chennai Headlines Radio"), names(main.popularList));
        // The ten newest of them, newest first.
        assertEquals(Arrays.asList("Madurai Morning News", "Madras Melody Lane", "Madurai Nadaswaram Radio",
                "Coimbatore Retro FM", "Chennai Devotional Waves", "Temple City Bulletin", "Chennai Headlines Radio",
                "Cauvery Hits FM", "Meenakshi Veena Radio", "Kongu Folk FM"), names(main.newList));
        // The first popular station is queued, unplayed, and so heads the recent row.
        assertEquals(Arrays.asList("Chennai Melody FM"), names(main.recentList));
        assertEquals(View.GONE, main.recentEmptyView.getVisibility());
    }

    @Test
    public void aSidewaysSwipeBringsARowsLaterStationsIntoView() {
        MainActivity main = start(host);
        // The tenth popular row starts off screen: getGlobalVisibleRect returns false while no
        // part of the view is visible.
        View last = main.popularList.getChildAt(9);
        assertFalse(last.getGlobalVisibleRect(new Rect()));
        // The swipe is sent to the list's parent view, not to the list.
        View row = (View) main.popularList.getParent();
        long time = SystemClock.uptimeMillis();
        // Twenty-one events 100 ms apart, all at y=20: a DOWN at x=300, then moves 100 px further
        // left each step, ending with an UP at x=-1700. That is a 2000 px leftward swipe.
        for (int step = 0; step <= 20; step++) {
            int action = step == 0 ? MotionEvent.ACTION_DOWN : step == 20 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            row.dispatchTouchEvent(MotionEvent.obtain(time, time + step * 100, action, 300 - step * 100, 20, 0));
        }
        host.pump();
        assertTrue(last.getGlobalVisibleRect(new Rect()));
        // Tapping the row that has come into view puts its station, index 9 of
        // RadioHelper.popularStations, in the main screen's name view.
        last.performClick();
        host.pump();
        assertEquals(RadioHelper.popularStations.get(9).name, main.fmNameView.getText().toString());
    }

    @Test
    public void moreLinksOpenThePopularAndRecentLists() {
        start(host);
        host.click(R.id.popular_more);
        FmListActivity list = host.top(FmListActivity.class);
        assertEquals("Most Popular", title(list));
        host.waitFor("popular list", () -> list.recyclerView.getChildCount() > 0);
        // The full page shows 20 rows, where the main screen's row shows ten.
        assertEquals(20, list.recyclerView.getChildCount());
        assertEquals("Chennai Melody FM", name(list.recyclerView, 0));
        list.onBackPressed();
        host.pump();
        host.click(R.id.recent_more);
        FmListActivity recent = host.top(FmListActivity.class);
        assertEquals("Recently Played", title(recent));
        // Read without a wait, unlike the popular list above.
        assertEquals(Arrays.asList("Chennai Melody FM"), names(recent.recyclerView));
    }

    @Test
    public void aLaterStartShowsTheStationsPlayedBefore() {
        // Tapping the second popular row (Vaigai Beats FM) records it as played. A fresh splash
        // launch must then open a second MainActivity whose recent row lists it ahead of the
        // queued first station.
        start(host).popularList.getChildAt(1).performClick();
        host.pump();
        MainActivity first = host.top(MainActivity.class);
        host.launch(SplashActivity.class);
        // Comparing with first stops the old main screen from satisfying the wait.
        host.waitFor("new main screen", () -> host.top() instanceof MainActivity && host.top() != first);
        assertEquals(Arrays.asList("Vaigai Beats FM", "Chennai Melody FM"), names(host.top(MainActivity.class).recentList));
    }

    @Test
    public void backEndWithoutStationsShowsTheEmptyRows() throws Exception {
        // The back end is started on an empty temporary file, so it has no stations to serve.
        File none = File.createTempFile("stations", ".tsv");
        RadioBackend empty = RadioBackend.start(none);
        // RadioHelper.baseUrl is static, so every request after this line goes to the empty back
        // end.
        RadioHelper.baseUrl = empty.baseUrl();
        try {
            MainActivity main = start(host);
            assertEquals(View.VISIBLE, main.popularEmptyView.getVisibility());
            assertEquals(View.VISIBLE, main.newEmptyView.getVisibility());
            assertEquals(View.VISIBLE, main.recentEmptyView.getVisibility());
            // With no popular stations, no first station exists to queue, so even the recent row
            // stays empty.
            assertEquals(0, main.recentList.getChildCount());
            // A back end whose requests fail (404): the next start opens the main screen all the same.
            RadioHelper.baseUrl = empty.baseUrl() + "gone/";
            host.launch(SplashActivity.class);
            host.waitFor("main screen after failed requests", () -> host.top() instanceof MainActivity && host.top() != main);
            assertEquals(View.VISIBLE, host.top(MainActivity.class).popularEmptyView.getVisibility());
            assertEquals(View.VISIBLE, host.top(MainActivity.class).newEmptyView.getVisibility());
        } finally {
            // The back end is stopped and the file deleted even when an assertion fails.
            empty.stop();
            none.delete();
        }
    }

    /**
     * Launches the splash screen and returns the MainActivity that the host reports on top. The
     * other test classes use this for their setup.
     */
    static MainActivity start(AppHost host) {
        host.launch(SplashActivity.class);
        host.waitFor("main screen", () -> host.top() instanceof MainActivity);
        return host.top(MainActivity.class);
    }

    /** Taps a row of the navigation drawer, as the user does. */
    static void drawer(AppHost host, String title) {
        drawerRow(host.top(), title).performClick();
        host.pump();
    }

    /**
     * Scans only the direct children of nav_view for a TextView whose text equals the title. A row
     * nested any deeper is not found, and the scan then throws AssertionError.
     */
    static TextView drawerRow(android.app.Activity screen, String title) {
        ViewGroup nav = screen.findViewById(R.id.nav_view);
        for (int i = 0; i < nav.getChildCount(); i++) {
            View row = nav.getChildAt(i);
            if (row instanceof TextView && title.contentEquals(((TextView) row).getText())) return (TextView) row;
        }
        throw new AssertionError("no drawer row " + title);
    }

    static String title(android.app.Activity activity) {
        return ((TextView) activity.findViewById(R.id.page_title)).getText().toString();
    }

    /**
     * One name per child view present, in child order, so only rows the list has already made are
     * returned.
     */
    static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) names.add(name(list, i));
        return names;
    }

    static String name(ViewGroup list, int row) {
        return text(list.getChildAt(row), R.id.fm_name);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The picture resource of a row's (or the player screen's) heart. */
    static int heart(View root) {
        ImageView heart = root.findViewById(R.id.favouritebutton);
        // Robolectric's shadow records the resource id the drawable was created from, so callers
        // compare R.drawable ids, not pictures.
        return shadowOf(heart.getDrawable()).getCreatedFromResId();
    }
}
