/*
 * Before each test the app is started on its main screen. open picks a drawer row and waits for
 * its group list to load from the stub back end; tap opens a group's station list and waits the
 * same way. groups joins each row's name and count so whole lists compare at once. The tests check
 * titles, counts, station order, and which row field holds city, genre or language on each kind of
 * list.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.names;
import static obdavia.tamilfmworld.StartTest.drawer;
import static obdavia.tamilfmworld.StartTest.text;
import static obdavia.tamilfmworld.StartTest.title;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import obdavia.telugufmworld.R;

/** The genre, language and city lists, and the station lists a tap on a group opens. */
@RunWith(RobolectricTestRunner.class)
public class GroupListTest {
    /**
     * JUnit makes one instance per test method, so each test gets its own host and back end.
     */
    private final AppHost host = new AppHost();

    @Before
    public void start() {
        // Runs before every test, so each begins on the main screen.
        StartTest.start(host);
    }

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void genresListCountsAndOpensAGenre() {
        GenresListActivity genres = open("Genres", GenresListActivity.class);
        assertEquals("Genres", title(genres));
        // Counts of the configured language alone, as the genre's list shows them.
        assertEquals(List.of("Music 6 Stations", "News 5 Stations", "Devotional 4 Stations",
                "Classical 3 Stations", "Talk 2 Stations"), groups(genres.recyclerView));
        // Row 0 is Music, the first genre listed.
        FmListActivity music = tap(genres.recyclerView, 0);
        // A station list's title is the group name in capitals.
        assertEquals("MUSIC", title(music));
        assertEquals(List.of("Chennai Melody FM", "Vaigai Beats FM", "Cauvery Hits FM", "Kongu Folk FM",
                "Coimbatore Retro FM", "Madras Melody Lane"), names(music.recyclerView));
        // Genre rows put the language on the genre line.
        assertEquals("Madurai", text(music.recyclerView.getChildAt(1), R.id.fm_city));
        assertEquals("Tamil", text(music.recyclerView.getChildAt(1), R.id.fm_genre));
    }

    @Test
    public void languageListHidesCountsForIndiaAndOpensALanguage() {
        LanguageListActivity languages = open("Languages", LanguageListActivity.class);
        assertEquals("Languages", title(languages));
        View row = languages.recyclerView.getChildAt(0);
        // Every language of Tamil Nadu, the Telugu station's too.
        assertEquals(2, languages.recyclerView.getChildCount());
        assertEquals("Tamil", text(row, R.id.fm_genre));
        assertEquals("Telugu", text(languages.recyclerView.getChildAt(1), R.id.fm_genre));
        // The count view is hidden for languages; the language name is still read from fm_genre.
        assertEquals(View.GONE, row.findViewById(R.id.fm_columncount).getVisibility());
        FmListActivity tamil = tap(languages.recyclerView, 0);
        assertEquals("TAMIL", title(tamil));
        // Tamil has 20 rows; only the first two are compared by name.
        assertEquals(20, tamil.recyclerView.getChildCount());
        assertEquals(List.of("Chennai Melody FM", "Vaigai Beats FM"), names(tamil.recyclerView).subList(0, 2));
        assertEquals("Chennai", text(tamil.recyclerView.getChildAt(0), R.id.fm_city));
        assertEquals("Music", text(tamil.recyclerView.getChildAt(0), R.id.fm_genre));
    }

    @Test
    public void cityListCountsAndOpensACity() {
        // For India, hideMenuItems hides this drawer row; its listener still runs.
        CityListActivity cities = open("Locations", CityListActivity.class);
        assertEquals("Cities", title(cities));
        // Counts of the configured language alone, as the city's list shows them.
        assertEquals(List.of("Chennai 7 Stations", "Coimbatore 4 Stations", "Madurai 6 Stations",
                "Tiruchirappalli 3 Stations"), groups(cities.recyclerView));
        // Row 2 is Madurai in the order asserted above.
        FmListActivity madurai = tap(cities.recyclerView, 2);
        assertEquals("MADURAI", title(madurai));
        assertEquals(List.of("Vaigai Beats FM", "Madurai Temple Bells", "Madurai Morning News",
                "Meenakshi Veena Radio", "Temple City Bulletin", "Madurai Nadaswaram Radio"), names(madurai.recyclerView));
        // City rows put the language on the city line.
        assertEquals("Tamil", text(madurai.recyclerView.getChildAt(0), R.id.fm_city));
        assertEquals("Music", text(madurai.recyclerView.getChildAt(0), R.id.fm_genre));
    }

    private <T extends Activity> T open(String row, Class<T> type) {
        drawer(host, row);
        T screen = host.top(type);
        ViewGroup list = screen.findViewById(R.id.recyclerView);
        // A group list fills only after the back end answers, so waitFor polls until it has a row.
        host.waitFor(row + " list", () -> list.getChildCount() > 0);
        return screen;
    }

    private FmListActivity tap(ViewGroup groups, int row) {
        groups.getChildAt(row).performClick();
        host.pump();
        FmListActivity list = host.top(FmListActivity.class);
        // The station list also loads from the back end, so the wait repeats there.
        host.waitFor("stations of the group", () -> list.recyclerView.getChildCount() > 0);
        return list;
    }

    private static List<String> groups(ViewGroup list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Example: "Music" and "6 Stations" join into "Music 6 Stations".
            rows.add(text(list.getChildAt(i), R.id.fm_genre) + " " + text(list.getChildAt(i), R.id.fm_columncount));
        }
        return rows;
    }
}
