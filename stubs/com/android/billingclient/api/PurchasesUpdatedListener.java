// Stand-in for Google Play Billing (not served here): told how a purchase flow ended.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener {
    /** {@code purchases} is null when the flow bought nothing. */
    void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases);
}
