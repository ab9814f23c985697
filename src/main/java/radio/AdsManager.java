/*
 * Keeps the shared RadioHelper.adsRemoved flag in line with the billing client and tells
 * RadioHelper.mainActivity to hide or show ads, so that activity must be set before construction.
 */
package radio;

import android.app.Activity;
import android.widget.Toast;

import billing.BillingClient;

/**
 * The remove-ads purchase. An owned purchase removes the ads; without one the main screen shows
 * them.
 */
public class AdsManager {
    private final Activity activity;
    private final BillingClient billing;

    public AdsManager(Activity activity) {
        this.activity = activity;
        billing = new BillingClient(activity);
        RadioHelper.adsRemoved = billing.isPurchased(RadioHelper.skuRemoveAds);
        if (RadioHelper.adsRemoved) {
            RadioHelper.mainActivity.hideAdLayout();
        } else {
            RadioHelper.mainActivity.showAds();
        }
    }

    /**
     * The purchase state is read right after the launch call, and that reading alone decides
     * between hiding the ads and the toast.
     */
    public void removeAds() {
        billing.launchPurchase(activity, RadioHelper.skuRemoveAds);
        RadioHelper.adsRemoved = billing.isPurchased(RadioHelper.skuRemoveAds);
        if (RadioHelper.adsRemoved) {
            RadioHelper.mainActivity.hideAdLayout();
        } else {
            Toast.makeText(activity, "Purchase not completed", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * The toast appears only when consume returns true; the flag is read again either way, while
     * the ad layout is left as it is.
     */
    public void consumeAds() {
        if (billing.consume(RadioHelper.skuRemoveAds)) {
            Toast.makeText(activity, "Purchase consumed", Toast.LENGTH_SHORT).show();
        }
        RadioHelper.adsRemoved = billing.isPurchased(RadioHelper.skuRemoveAds);
    }

    public void destroy() {
        billing.endConnection();
    }
}
