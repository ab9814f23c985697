/*
 * Launches the app repeatedly and moves the clock to see when the rate dialog appears: never in
 * the first three launches within a day, then on each launch until the user rates. launch compares
 * the count of shown dialogs before and after start to tell whether this launch showed one. press
 * finds a button by its text, clicks it and requires the dialog to close.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.MenuTest.STORE;
import static obdavia.tamilfmworld.MenuTest.lastOutside;
import static obdavia.tamilfmworld.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The rater reads System.currentTimeMillis, which follows the host's clock (host.advance) only in
 * instrumented code; so the app's radio package is instrumented here.
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "radio")
public class RateDialogTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    /** Starts the app once more; returns the rate dialog if this launch showed one, else null. */
    private Dialog launch() {
        // Comparing counts, rather than taking the latest dialog, keeps a dialog from an earlier
        // launch from passing as a new one.
        int shown = ShadowDialog.getShownDialogs().size();
        start(host);
        return ShadowDialog.getShownDialogs().size() > shown ? ShadowDialog.getLatestDialog() : null;
    }

    private void press(Dialog dialog, String text) {
        // Only the direct children of the content frame's first child are searched for the button.
        ViewGroup content = (ViewGroup) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
        for (int i = 0; i < content.getChildCount(); i++) {
            if (content.getChildAt(i) instanceof Button && ((Button) content.getChildAt(i)).getText().toString().equals(text)) {
                content.getChildAt(i).performClick();
                host.pump();
                assertFalse(dialog.isShowing());
                return;
            }
        }
        throw new AssertionError("no button " + text);
    }

    @Test
    public void rateDialogComesFromTheThirdLaunchADayOnUntilRated() {
        assertNull(launch());
        assertNull(launch());
        assertNull(launch()); // third launch, but not a day yet
        host.advance(Duration.ofDays(1));
        Dialog dialog = launch();
        assertTrue(dialog.isShowing());
        // Remind me later closes the dialog, but the next launch shows it again.
        press(dialog, "Remind me later");
        dialog = launch();
        assertTrue(dialog.isShowing());
        press(dialog, "Rate Sample FM Radio");
        // Rating opens STORE outside the app, and no later launch shows the dialog.
        assertEquals(STORE, lastOutside(host).getDataString());
        assertNull(launch());
    }
}
