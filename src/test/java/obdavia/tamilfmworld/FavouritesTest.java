package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.drawer;
import static obdavia.tamilfmworld.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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
        int before = host.backend.favourites("1");

        heart(list.recyclerView, 0).performClick();
        host.pump();
        assertEquals(List.of("Chennai Melody FM"), stored(list));
        assertEquals(R.drawable.heart_filled, heartImage(list.recyclerView, 0));
        host.waitFor("favourite counted", () -> host.backend.favourites("1") == before + 1);

        drawer(host, "Favourites");
        FmListActivity favourites = host.top(FmListActivity.class);
        assertEquals(List.of("Chennai Melody FM"), names(favourites.recyclerView));
        assertEquals(R.drawable.heart_filled, heartImage(favourites.recyclerView, 0));

        heart(favourites.recyclerView, 0).performClick();
        host.pump();
        assertEquals(List.of(), stored(favourites));
        assertEquals("Removed from Favourites", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, favourites.emptyView.getVisibility());
    }

    @Test
    public void heartOnPlayerScreenAddsThenRemovesFavourite() {
        MainActivity main = start(host);
        main.popularList.getChildAt(1).performClick();
        host.pump();
        host.click(R.id.smallPlayer);
        AudioPlayerActivity player = host.top(AudioPlayerActivity.class);
        ImageView heart = player.findViewById(R.id.favouritebutton);
        int before = host.backend.favourites("7");

        heart.performClick();
        host.pump();
        assertEquals(List.of("Vaigai Beats FM"), stored(player));
        assertEquals(R.drawable.heart_filled, shadowOf(heart.getDrawable()).getCreatedFromResId());
        host.waitFor("favourite counted", () -> host.backend.favourites("7") == before + 1);
        assertEquals(List.of("Vaigai Beats FM"), names(RadioHelper.favourites));

        heart.performClick();
        host.pump();
        assertEquals(List.of(), stored(player));
        assertEquals(R.drawable.heart_empty, shadowOf(heart.getDrawable()).getCreatedFromResId());
        assertEquals(List.of(), RadioHelper.favourites);
    }

    static View heart(ViewGroup list, int row) {
        return list.getChildAt(row).findViewById(R.id.favouritebutton_layout);
    }

    static int heartImage(ViewGroup list, int row) {
        ImageView image = list.getChildAt(row).findViewById(R.id.favouritebutton);
        return shadowOf(image.getDrawable()).getCreatedFromResId();
    }

    static List<String> names(ViewGroup list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.fm_name)).getText().toString());
        }
        return names;
    }

    static List<String> names(List<FmStation> stations) {
        List<String> names = new ArrayList<>();
        for (FmStation s : stations) names.add(s.name);
        return names;
    }

    /** Station names in the app's FAVOUR table. */
    static List<String> stored(Activity activity) {
        List<String> names = new ArrayList<>();
        try (SQLiteDatabase db = activity.openOrCreateDatabase(RadioHelper.databaseName, 0, null);
             Cursor c = db.rawQuery("SELECT FMNAME FROM FAVOUR ORDER BY FMNAME", null)) {
            while (c.moveToNext()) names.add(c.getString(0));
        }
        return names;
    }
}
