/*
 * Launches the app from SplashActivity and polls until the main screen is on top. It then prints a
 * text picture of the three station lists, the player line and the banner, and stops the stub back
 * end.
 */
package obdavia.tamilfmworld;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import obdavia.telugufmworld.R;

/**
 * The README's start: runs the app from SplashActivity against the stub back end, with AppHost
 * as its host, and prints what the main screen shows. Not a test; surefire runs it only by name.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
    @Test
    public void start() {
        AppHost host = new AppHost();
        System.out.println("Stub back end at " + host.backend.baseUrl());
        host.launch(SplashActivity.class);
        host.waitFor("the main screen", () -> host.top() instanceof MainActivity);
        MainActivity main = host.top(MainActivity.class);
        StringBuilder screen = new StringBuilder("\n===== " + main.getString(R.string.app_name) + " =====\n");
        // Each list prints its rows' names, with (none) when its empty view is visible.
        row(screen, "Recently played", main.recentList, main.recentEmptyView);
        row(screen, "Popular", main.popularList, main.popularEmptyView);
        row(screen, "New", main.newList, main.newEmptyView);
        screen.append("Player: ").append(main.fmNameView.getText()).append(" - ").append(main.playbackStateView.getText()).append('\n');
        ViewGroup ads = main.findViewById(R.id.adlayout);
        // The banner text comes from the ad layout's first child, read as a TextView; a hidden or
        // empty layout prints none.
        screen.append("Banner: ").append(ads.getVisibility() == View.VISIBLE && ads.getChildCount() > 0
                ? ((TextView) ads.getChildAt(0)).getText() : "none").append('\n');
        System.out.println(screen);
        host.close();
    }

    private static void row(StringBuilder screen, String title, ViewGroup list, View empty) {
        screen.append(title).append(":\n");
        if (empty.getVisibility() == View.VISIBLE) screen.append("  (none)\n");
        for (int i = 0; i < list.getChildCount(); i++) {
            // Reads only the children the list currently holds.
            screen.append("  ").append(((TextView) list.getChildAt(i).findViewById(R.id.fm_name)).getText()).append('\n');
        }
    }
}
