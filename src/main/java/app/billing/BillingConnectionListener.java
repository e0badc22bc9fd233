package app.billing;

import android.util.Log;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;

/**
 * Billing connection state of InAppPurchaseActivity (4) and SubscriptionActivity (19); only
 * logged, the screens query and buy on their own.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final int kind;

    public BillingConnectionListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onBillingSetupFinished(BillingResult billingResult) {
        Log.d("Billing", "setup finished: " + billingResult.getResponseCode());
    }

    @Override
    public void onBillingServiceDisconnected() {
        Log.d("Billing", "service disconnected");
    }
}
