/*
 * Robolectric tests of FmListActivity's pages. Each test starts the app through StartTest.start,
 * opens a list from the drawer or with an intent, and checks its title, row count, order and row
 * contents. Failures are staged by pointing the static RadioHelper.baseUrl at a closed port or at
 * a socket that never answers. tearDown puts the address back on the host's back end before
 * closing the host, so one test's address does not carry into the next.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.drawer;
import static obdavia.tamilfmworld.StartTest.heart;
import static obdavia.tamilfmworld.StartTest.names;
import static obdavia.tamilfmworld.StartTest.text;
import static obdavia.tamilfmworld.StartTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.util.List;

import obdavia.telugufmworld.R;
import radio.RadioHelper;

/** FmListActivity's pages, as the drawer, the search box and the list rows open them. */
@RunWith(RobolectricTestRunner.class)
public class StationListTest {
    private final AppHost host = new AppHost();

    @Before
    public void start() {
        StartTest.start(host);
    }

    @After
    public void tearDown() {
        RadioHelper.baseUrl = host.backend.baseUrl();
        host.close();
    }

    @Test
    public void mostPopularListsTheStationsByListens() {
        FmListActivity list = openFromDrawer(host, "Most Popular");
        assertEquals("Most Popular", title(list));
        assertEquals(20, list.recyclerView.getChildCount());
        // The same order as the main screen's popular row.
        assertEquals(List.of("Chennai Melody FM", "Vaigai Beats FM", "Cauvery Hits FM", "Madurai Temple Bells"),
                names(list.recyclerView).subList(0, 4));
        assertEquals(View.GONE, list.emptyView.getVisibility());
        assertEquals(View.GONE, list.listLoadingBar.getVisibility());
    }

    @Test
    public void mostLikedListsTheStationsByFavourites() {
        FmListActivity list = openFromDrawer(host, "Most Liked");
        assertEquals("Most Liked", title(list));
        assertEquals(20, list.recyclerView.getChildCount());
        // Chennai Melody FM, first by listens, is only third by favourites.
        assertEquals(List.of("Madurai Temple Bells", "Chennai Devotional Waves", "Chennai Melody FM"),
                names(list.recyclerView).subList(0, 3));
    }

    @Test
    public void allStationsListsTheStationsByNameWithoutPictures() {
        // For India without a city, hideMenuItems hides this drawer row; its listener still runs.
        FmListActivity list = openFromDrawer(host, "All Stations");
        assertEquals("All Stations", title(list));
        assertEquals(20, list.recyclerView.getChildCount());
        // Ordered by name: Cauvery comes before Chennai, and Chennai Carnatic before Chennai
        // Devotional.
        assertEquals(List.of("Cauvery Hits FM", "Chennai Carnatic Hour", "Chennai Devotional Waves"),
                names(list.recyclerView).subList(0, 3));
        assertEquals(View.GONE, list.recyclerView.getChildAt(0).findViewById(R.id.fm_image).getVisibility());
    }

    @Test
    public void rowsShowNameCityGenrePictureAndHeart() {
        FmListActivity list = openFromDrawer(host, "Most Popular");
        View row = list.recyclerView.getChildAt(1);
        assertEquals("Vaigai Beats FM", text(row, R.id.fm_name));
        assertEquals("Madurai", text(row, R.id.fm_city));
        assertEquals("Music", text(row, R.id.fm_genre));
        ImageView picture = row.findViewById(R.id.fm_image);
        // The picture arrives after the row, so the wait must come before the drawable's width,
        // 32, is read.
        host.waitFor("station picture", () -> picture.getDrawable() != null);
        assertEquals(32, picture.getDrawable().getIntrinsicWidth());
        // The station is not yet a favourite, so the heart shows the empty picture.
        assertEquals(R.drawable.heart_empty, heart(row));
    }

    @Test
    public void favouritesAndRecentShowTheStoredListsWithoutTheBackEnd() throws Exception {
        FmListActivity popular = openFromDrawer(host, "Most Popular");
        // Row 1's heart marks Vaigai Beats FM as a favourite. Tapping row 2's text part then puts
        // Cauvery Hits FM in the recent list, ahead of the queued Chennai Melody FM.
        popular.recyclerView.getChildAt(1).findViewById(R.id.favouritebutton_layout).performClick();
        popular.recyclerView.getChildAt(2).findViewById(R.id.fm_text_part).performClick();
        host.pump();
        // From here on, requests go to a port with nothing listening, so both pages below must
        // come from what the app has stored.
        RadioHelper.baseUrl = closedPort();
        drawer(host, "Favourites");
        FmListActivity favourites = host.top(FmListActivity.class);
        assertEquals("Favourites", title(favourites));
        assertEquals(List.of("Vaigai Beats FM"), names(favourites.recyclerView));
        assertEquals(R.drawable.heart_filled, heart(favourites.recyclerView.getChildAt(0)));
        host.click(R.id.back_button);
        drawer(host, "Recently Played");
        FmListActivity recent = host.top(FmListActivity.class);
        assertEquals("Recently Played", title(recent));
        assertEquals(List.of("Cauvery Hits FM", "Chennai Melody FM"), names(recent.recyclerView));
        assertEquals(View.GONE, recent.emptyView.getVisibility());
    }

    @Test
    public void badRepliesLeaveTheListEmpty() throws Exception {
        // A reply whose result is not success (the back end refuses page 0): the empty view.
        Intent intent = new Intent(host.top(), FmListActivity.class).putExtra("type", "most_popular").putExtra("page", "0");
        host.launch(FmListActivity.class, intent);
        FmListActivity refused = host.top(FmListActivity.class);
        // The adapter is set once the reply has been handled, even when that reply gives no rows.
        host.waitFor("refusal", () -> refused.recyclerView.getAdapter() != null);
        assertEquals(0, refused.recyclerView.getChildCount());
        assertEquals(View.VISIBLE, refused.emptyView.getVisibility());
        assertEquals(View.GONE, refused.listLoadingBar.getVisibility());
        // A request that fails: the spinner shows until the failure, then only it is hidden.
        try (ServerSocket silent = new ServerSocket(0)) {
            RadioHelper.baseUrl = "http://127.0.0.1:" + silent.getLocalPort() + "/";
            drawer(host, "Most Popular");
            FmListActivity failed = host.top(FmListActivity.class);
            host.waitFor("request sent", () -> failed.listLoadingBar.getVisibility() == View.VISIBLE);
            silent.close();
            host.waitFor("request failed", () -> failed.listLoadingBar.getVisibility() == View.GONE);
            assertEquals(0, failed.recyclerView.getChildCount());
            // Unlike the refused reply, the failed request leaves the adapter null.
            assertNull(failed.recyclerView.getAdapter());
        }
    }

    // ---- helpers ----

    /** Taps the drawer row with this title on the top screen and waits for the list it opens. */
    static FmListActivity openFromDrawer(AppHost host, String row) {
        drawer(host, row);
        FmListActivity list = host.top(FmListActivity.class);
        host.waitFor(row + " list", () -> list.recyclerView.getChildCount() > 0);
        return list;
    }

    /**
     * Binds a free port, then closes the socket on leaving the try. Nothing listens at the
     * returned address unless another process takes the port in between.
     */
    static String closedPort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0)) {
            return "http://127.0.0.1:" + socket.getLocalPort() + "/";
        }
    }

}
