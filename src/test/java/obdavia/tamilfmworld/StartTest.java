package obdavia.tamilfmworld;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obdavia.telugufmworld.R;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void startShowsPopularAndNewStationsFromTheBackEnd() {
        host.launch(SplashActivity.class);
        host.waitFor("main screen", () -> host.top() instanceof MainActivity);
        MainActivity main = host.top(MainActivity.class);
        assertEquals(10, main.popularList.getChildCount());
        assertEquals(10, main.newList.getChildCount());
        assertEquals("Chennai Melody FM", name(main.popularList, 0));
        // The first popular station is queued, unplayed, and so heads the recent row.
        assertEquals("Chennai Melody FM", name(main.recentList, 0));
        assertEquals(View.GONE, main.recentEmptyView.getVisibility());
    }

    static String name(ViewGroup list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.fm_name)).getText().toString();
    }
}
