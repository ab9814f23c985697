/*
 * Robolectric tests of the station search box. Text is typed into the search_text field of
 * whichever screen is on top, and the search is sent either with the search button or with the
 * keyboard's search action. An FmListActivity titled "Search - " plus the text must then list the
 * two melody stations. Static helpers from StartTest start the app and read page titles and row
 * names. Each test owns an AppHost, which is closed after it. Blank text must leave the current
 * screen on top.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.names;
import static obdavia.tamilfmworld.StartTest.start;
import static obdavia.tamilfmworld.StartTest.title;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.List;

import obdavia.telugufmworld.R;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    // The configured region's stations whose names hold "melody"; the Malayalam and Sri Lankan ones stay out.
    private static final List<String> MELODY = Arrays.asList("Chennai Melody FM", "Madras Melody Lane");
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void searchFromTheMainScreenListsMatchingStations() {
        start(host);
        type("Melody");
        host.click(R.id.search_button);
        assertEquals(MELODY, results("Search - Melody"));
        // Search rows put the language on the genre line.
        View row = host.top(FmListActivity.class).recyclerView.getChildAt(0);
        assertEquals("Tamil", ((TextView) row.findViewById(R.id.fm_genre)).getText().toString());
        back();
        // Padded lower-case text still finds both stations, and the title shows it as "melody", so
        // the query is trimmed and matched without regard to case.
        type(" melody ");
        keyboardSearch();
        assertEquals(MELODY, results("Search - melody"));
    }

    @Test
    public void searchFromTheListScreens() {
        MainActivity main = start(host);
        // Each drawer page has its own search box. After a search, the first back returns to that
        // page, and the keyboard action is then tried with "Melody" still in the box. The second
        // back returns to the main screen for the next page.
        for (int entry : new int[] {R.id.most_popular, R.id.genres, R.id.languages}) {
            open(main, entry);
            type("Melody");
            host.click(R.id.search_button);
            assertEquals(MELODY, results("Search - Melody"));
            back();
            keyboardSearch();
            assertEquals(MELODY, results("Search - Melody"));
            back();
            back();
        }
    }

    @Test
    public void blankSearchOpensNothing() {
        MainActivity main = start(host);
        // 0 stands for the main screen itself, which is not opened through the drawer.
        for (int entry : new int[] {0, R.id.most_popular, R.id.genres, R.id.languages}) {
            if (entry != 0) open(main, entry);
            Activity screen = host.top();
            type("   ");
            host.click(R.id.search_button);
            keyboardSearch();
            // Both the button and the keyboard action were tried, and the very same activity
            // object is still on top, so blank text opened no new screen.
            assertSame(screen, host.top());
            if (entry != 0) back();
        }
    }

    private void open(MainActivity main, int entry) {
        // Calls the activity's drawer handler directly with the menu item, instead of tapping a
        // drawer row.
        main.onNavigationItemSelected(((NavigationView) main.findViewById(R.id.nav_view)).getMenu().findItem(entry));
        host.pump();
    }

    private void back() {
        host.top().onBackPressed();
        host.pump();
    }

    private void type(String text) {
        ((EditText) host.top().findViewById(R.id.search_text)).setText(text);
    }

    private void keyboardSearch() {
        ((EditText) host.top().findViewById(R.id.search_text)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        host.pump();
    }

    /**
     * The title is checked at once, but rows are only read after the wait, because the list fills
     * after the screen opens.
     */
    private List<String> results(String title) {
        FmListActivity list = host.top(FmListActivity.class);
        assertEquals(title, title(list));
        host.waitFor(title, () -> list.recyclerView.getChildCount() > 0);
        return names(list.recyclerView);
    }
}
