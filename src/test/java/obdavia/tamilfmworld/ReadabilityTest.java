/*
 * Renders with native graphics at a fixed phone size and checks text contrast. A list-row name and
 * the mini player's name and state are checked against the top-left pixel of each of nine theme
 * backgrounds. The player screen is then drawn into a bitmap, and its station name is checked
 * against the pixel just left of it. assertReadable blends a translucent text colour onto the
 * background before comparing luminances.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.start;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import obdavia.telugufmworld.R;

/** Text stands out from what is behind it, as a phone draws the screens. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class ReadabilityTest {
    private final AppHost host = new AppHost();

    @After
    public void tearDown() {
        host.close();
    }

    @Test
    public void textIsReadableOnEveryThemeBackgroundAndOnThePlayerScreensPicture() {
        MainActivity main = start(host);
        // Playing a row gives the mini player's name and state views their text.
        main.popularList.getChildAt(1).performClick();
        host.pump();
        TextView[] texts = {main.popularList.getChildAt(0).findViewById(R.id.fm_name), main.fmNameView, main.playbackStateView};
        int[] themes = {R.drawable.bg_1, R.drawable.bg_2, R.drawable.bg_3, R.drawable.bg_4, R.drawable.bg_5,
                R.drawable.bg_6, R.drawable.bg_7, R.drawable.bg_8, R.drawable.bg_9};
        for (int theme : themes) {
            // Only pixel (0, 0) is sampled and taken as the theme's colour.
            int background = BitmapFactory.decodeResource(main.getResources(), theme).getPixel(0, 0);
            for (TextView text : texts) assertReadable(text, background);
        }

        host.click(R.id.smallPlayer);
        AudioPlayerActivity player = host.top(AudioPlayerActivity.class);
        // Waiting for the background image makes the drawn screen include the picture behind the
        // text.
        host.waitFor("the station's picture", () -> ((ImageView) player.findViewById(R.id.audio_player_image_bg)).getDrawable() != null);
        View screen = player.getWindow().getDecorView();
        Bitmap drawn = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(drawn));
        TextView name = player.findViewById(R.id.fm_name);
        int[] at = new int[2];
        name.getLocationInWindow(at);
        // The point 4 px left of the name at half its height lies beside the text, on what is
        // drawn behind it; the name must start at least 4 px from the window's edge, or getPixel
        // throws.
        assertReadable(name, drawn.getPixel(at[0] - 4, at[1] + name.getHeight() / 2));
    }

    /** At least the 4.5:1 contrast that WCAG asks of body text. */
    private static void assertReadable(TextView text, int background) {
        int colour = text.getCurrentTextColor();
        float alpha = Color.alpha(colour) / 255f;
        // Blends each channel by alpha; for example, 0x80FFFFFF on black gives alpha 128/255 ≈
        // 0.502, so every channel becomes round(255 × 0.502) = 128.
        int shown = Color.rgb(Math.round(Color.red(colour) * alpha + Color.red(background) * (1 - alpha)),
                Math.round(Color.green(colour) * alpha + Color.green(background) * (1 - alpha)),
                Math.round(Color.blue(colour) * alpha + Color.blue(background) * (1 - alpha)));
        double lighter = Math.max(Color.luminance(shown), Color.luminance(background));
        double darker = Math.min(Color.luminance(shown), Color.luminance(background));
        // The 0.05 added to both sides keeps black from dividing by zero; white on black gives
        // 1.05 / 0.05 = 21.
        double contrast = (lighter + 0.05) / (darker + 0.05);
        assertTrue(String.format("%s: %08x on %08x, %.1f:1", text.getText(), colour, background, contrast), contrast >= 4.5);
    }
}
