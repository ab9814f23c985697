/*
 * Robolectric tests of the ad banner and ad menu entries across the app's screens, driven through
 * an AppHost and the shared start, drawer, menu and pick helpers. Each test arranges a purchase or
 * a stored no-ad day before starting, then checks the top screen with assertBanner or
 * assertNoBanner. tearDown consumes the purchase so each test begins without one.
 */
package obdavia.tamilfmworld;

import static obdavia.tamilfmworld.StartTest.drawer;
import static obdavia.tamilfmworld.MenuTest.menu;
import static obdavia.tamilfmworld.MenuTest.pick;
import static obdavia.tamilfmworld.StartTest.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import billing.BillingClient;
import obdavia.telugufmworld.R;
import radio.RadioHelper;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The ad unit that the banner's text must name.
     */
    private static final String AD_UNIT = "ca-app-pub-0000000000000000/0000000001";
    private final AppHost host = new AppHost();
    private final Context app = RuntimeEnvironment.getApplication();
    private final String sku = app.getString(R.string.SKU_REMOVE_ADS);

    @After
    public void tearDown() {
        new BillingClient(app).consume(sku); // undoes a purchase the app left recorded
        host.close();
    }

    /** The top screen shows one banner with the app's ad unit and the menu with ad entries. */
    private Activity assertBanner() {
        Activity screen = host.top();
        ViewGroup ads = screen.findViewById(R.id.adlayout);
        assertEquals(View.VISIBLE, ads.getVisibility());
        assertEquals(1, ads.getChildCount());
        assertEquals("Ad \u00b7 " + AD_UNIT, ((TextView) ads.getChildAt(0)).getText().toString());
        assertNotNull(menu(host).findItem(R.id.action_removeads));
        return screen;
    }

    /** The top screen shows no banner and the menu without ad entries. */
    private void assertNoBanner() {
        ViewGroup ads = host.top().findViewById(R.id.adlayout);
        assertFalse(ads.isShown() && ads.getChildCount() > 0);
        assertNull(menu(host).findItem(R.id.action_removeads));
        assertNotNull(menu(host).findItem(R.id.action_consumeads));
    }

    /**
     * The date goes under noadday as dd-MMM-yyyy, and commit writes it synchronously so the next
     * start reads it.
     */
    private void storeNoAdDay(long time) {
        String day = new SimpleDateFormat("dd-MMM-yyyy").format(new Date(time));
        app.getSharedPreferences("SETTINGS", Context.MODE_PRIVATE).edit().putString("noadday", day).commit();
    }

    @Test
    public void everyScreenWithAnAdLayoutShowsTheBanner() {
        start(host);
        assertBanner();
        drawer(host, "Most Popular");
        assertBanner();
        drawer(host, "Genres");
        assertBanner();
        drawer(host, "Languages");
        assertBanner();
        host.click(R.id.smallPlayer);
        assertBanner();
    }

    @Test
    public void aStoredNoAdDayHidesTheAdsOnlyWhenItIsToday() {
        // 86,400,000 ms is one day, so the first start sees yesterday and keeps the ads; the
        // second start sees today.
        storeNoAdDay(System.currentTimeMillis() - 86_400_000L);
        start(host);
        assertBanner();
        storeNoAdDay(System.currentTimeMillis());
        start(host);
        assertNoBanner();
        drawer(host, "Most Popular");
        assertNoBanner();
        host.click(R.id.smallPlayer);
        assertNoBanner();
    }

    @Test
    public void removeAdsIsNotPaidSoTheAdsStay() {
        MainActivity main = start(host);
        pick(host, R.id.action_removeads);
        assertEquals("Purchase not completed", ShadowToast.getTextOfLatestToast());
        // The banner check runs on whichever screen is on top after the failed purchase, which
        // must not be the first main screen.
        assertNotSame(main, assertBanner());
        assertFalse(RadioHelper.adsRemoved);
    }

    @Test
    public void aBoughtPurchaseRemovesTheAdsUntilConsumed() {
        // Recorded before start so the purchase already exists when the app starts.
        BillingClient.recordPurchase(sku);
        MainActivity main = start(host);
        assertNoBanner();
        pick(host, R.id.action_consumeads);
        assertEquals("Purchase consumed", ShadowToast.getTextOfLatestToast());
        assertNotSame(main, assertBanner());
    }
}
