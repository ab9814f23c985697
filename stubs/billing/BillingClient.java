// Stand-in for the app store's billing service: nothing can be paid here, so a purchase is never
// made through it; only a test's own call to recordPurchase sets one.
package billing;

import android.app.Activity;
import android.content.Context;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class BillingClient {
    public static final int USER_CANCELED = 1;
    private static final Set<String> purchases = ConcurrentHashMap.newKeySet();
    private boolean connected = true;

    public BillingClient(Context context) {
    }

    public static void recordPurchase(String sku) {
        purchases.add(sku);
    }

    public boolean isPurchased(String sku) {
        return connected && purchases.contains(sku);
    }

    /**
     * The store's purchase screen; here the buyer never pays.
     */
    public int launchPurchase(Activity activity, String sku) {
        return USER_CANCELED;
    }

    /**
     * Gives a bought item back to the store; false when it was not owned.
     */
    public boolean consume(String sku) {
        return connected && purchases.remove(sku);
    }

    public void endConnection() {
        connected = false;
    }
}
