/*
 * Checks the heart button on station list rows and on the player screen. A tap must store or
 * delete the station in the app's FAVOUR table and switch the heart drawable. When adding, it must
 * also raise the stub back end's favourite count for that station's id. heartButton, stationNames
 * and stored are shared with other tests; stored reads the database through any live activity.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.drawer;
import static obdavia.tamilfmworld.StartTest.heart;
import static obdavia.tamilfmworld.StartTest.names;
import static obdavia.tamilfmworld.StartTest.start;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import model.FmStation;
import obdavia.telugufmworld.R;
import radio.RadioHelper;

@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void heartOnStationRowAddsThenRemovesFavourite() {
        start(host);
        drawer(host, "Most Popular");
        FmListActivity list = host.top(FmListActivity.class);
        host.waitFor("station list", () -> list.recyclerView.getChildCount() > 0);
        // Count for station id "1" before the tap; the check below waits for exactly one more.
        int before = host.backend.favourites("1");

        heartButton(list.recyclerView, 0).performClick();
        host.pump();
        assertEquals(List.of("Chennai Melody FM"), stored(list));
        // Only the tapped row turns filled; its neighbour stays empty.
        assertEquals(R.drawable.heart_filled, heart(list.recyclerView.getChildAt(0)));
        assertEquals(R.drawable.heart_empty, heart(list.recyclerView.getChildAt(1)));
        host.waitFor("favourite counted", () -> host.backend.favourites("1") == before + 1);
        // A list loaded later marks the stored favourite.
        drawer(host, "Most Liked");
        FmListActivity liked = host.top(FmListActivity.class);
        host.waitFor("most liked list", () -> liked.recyclerView.getChildCount() > 0);
        // The row is found by name because Most Liked has its own order.
        int row = names(liked.recyclerView).indexOf("Chennai Melody FM");
        assertEquals(R.drawable.heart_filled, heart(liked.recyclerView.getChildAt(row)));

        drawer(host, "Favourites");
        FmListActivity favourites = host.top(FmListActivity.class);
        assertEquals(List.of("Chennai Melody FM"), names(favourites.recyclerView));
        assertEquals(R.drawable.heart_filled, heart(favourites.recyclerView.getChildAt(0)));

        heartButton(favourites.recyclerView, 0).performClick();
        host.pump();
        assertEquals(List.of(), stored(favourites));
        // Removing the only favourite from the Favourites list shows a toast and the empty view.
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, favourites.emptyView.getVisibility());
    }

    @Test
    public void heartOnPlayerScreenAddsThenRemovesFavourite() {
        MainActivity main = start(host);
        // Tapping the second Popular row plays Vaigai Beats FM, which gives the small player a
        // station to open the player screen with.
        main.popularList.getChildAt(1).performClick();
        host.pump();
        host.click(R.id.smallPlayer);
        AudioPlayerActivity player = host.top(AudioPlayerActivity.class);
        ImageView heart = player.findViewById(R.id.favouritebutton);
        // On the stub back end, Vaigai Beats FM has the id "7".
        int before = host.backend.favourites("7");

        heart.performClick();
        host.pump();
        assertEquals(List.of("Vaigai Beats FM"), stored(player));
        assertEquals(R.drawable.heart_filled, heart(player.getWindow().getDecorView()));
        host.waitFor("favourite counted", () -> host.backend.favourites("7") == before + 1);
        // RadioHelper.favourites, the in-memory list, must agree with the table both after adding
        // and after removing.
        assertEquals(List.of("Vaigai Beats FM"), stationNames(RadioHelper.favourites));

        heart.performClick();
        host.pump();
        assertEquals(List.of(), stored(player));
        assertEquals(R.drawable.heart_empty, heart(player.getWindow().getDecorView()));
        assertEquals(List.of(), RadioHelper.favourites);
    }

    static View heartButton(ViewGroup list, int row) {
        // The click goes to favouritebutton_layout, not to the heart image itself.
        return list.getChildAt(row).findViewById(R.id.favouritebutton_layout);
    }

    static List<String> stationNames(List<FmStation> stations) {
        List<String> names = new ArrayList<>();
        for (FmStation s : stations) names.add(s.name);
        return names;
    }

    /** Station names in the app's FAVOUR table. */
    static List<String> stored(Activity activity) {
        List<String> names = new ArrayList<>();
        // ORDER BY FMNAME keeps the order stable when there are several favourites; the cursor and
        // the database both close when the block ends.
        try (SQLiteDatabase db = activity.openOrCreateDatabase(RadioHelper.databaseName, 0, null);
             Cursor c = db.rawQuery("SELECT FMNAME FROM FAVOUR ORDER BY FMNAME", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }
}
