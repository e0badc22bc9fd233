// Stand-in for Google Play Billing (not served here): a store that answers UNPAID. Nothing is
// owned and every purchase flow ends USER_CANCELED, unless a test itself calls
// setTestPurchases (the user owns those products) or setNextPurchaseFlowBuys (the next flow buys).
// Answers come on the main Looper. No licence key or signature logic.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class BillingClient {
    /** Owned products by product id: what the stand-in store's user has bought. */
    private static final Map<String, Owned> owned = new LinkedHashMap<>();
    private static final List<String> launchedFlows = new ArrayList<>();
    private static boolean nextFlowBuys;

    private final PurchasesUpdatedListener purchasesUpdatedListener;
    private boolean ready;

    BillingClient(PurchasesUpdatedListener listener) {
        this.purchasesUpdatedListener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder(context);
    }

    /** Connects at once; the listener hears OK on the main Looper. */
    public void startConnection(BillingClientStateListener listener) {
        // Once set, ready is never cleared, and onBillingServiceDisconnected is never called; the
        // Play Billing client can lose its service connection and reports that through that
        // callback.
        ready = true;
        post(() -> listener.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener listener) {
        if (!ready) {
            post(() -> listener.onQueryPurchasesResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<Purchase> list = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Map.Entry<String, Owned> e : owned.entrySet()) {
                if (e.getValue().productType.equals(params.getProductType())) {
                    list.add(e.getValue().toPurchase(e.getKey()));
                }
            }
        }
        post(() -> listener.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), list));
    }

    /** The stand-in store offers every product it is asked about. */
    public void queryProductDetailsAsync(QueryProductDetailsParams params,
                                         ProductDetailsResponseListener listener) {
        if (!ready) {
            post(() -> listener.onProductDetailsResponse(disconnected(), Collections.emptyList()));
            return;
        }
        List<ProductDetails> list = new ArrayList<>();
        for (QueryProductDetailsParams.Product p : params.getProductList()) {
            list.add(new ProductDetails(p.getProductId(), p.getProductType()));
        }
        post(() -> listener.onProductDetailsResponse(result(BillingResponseCode.OK, ""), list));
    }

    /**
     * Starts the flow and returns OK; how it ended reaches the PurchasesUpdatedListener:
     * ITEM_ALREADY_OWNED for an owned product, OK with a new unacknowledged purchase when a test
     * asked for it, else USER_CANCELED.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return disconnected();
        }
        if (activity == null) {
            return result(BillingResponseCode.DEVELOPER_ERROR, "An activity is needed to launch the flow.");
        }
        ProductDetails product = params.getProductDetailsParamsList().get(0).getProductDetails();
        final BillingResult outcome;
        final List<Purchase> bought;
        synchronized (BillingClient.class) {
            launchedFlows.add(product.getProductId());
            if (owned.containsKey(product.getProductId())) {
                outcome = result(BillingResponseCode.ITEM_ALREADY_OWNED, "Item is already owned.");
                bought = null;
            } else if (nextFlowBuys) {
                nextFlowBuys = false;
                // The new purchase is PURCHASED at once, whereas in Play Billing a purchase can
                // first arrive PENDING, the case enablePendingPurchases opts into.
                Owned record = new Owned(product.getProductType(), newToken(), false);
                owned.put(product.getProductId(), record);
                outcome = result(BillingResponseCode.OK, "");
                bought = Collections.singletonList(record.toPurchase(product.getProductId()));
            } else {
                outcome = result(BillingResponseCode.USER_CANCELED, "The user canceled the purchase.");
                bought = null;
            }
        }
        post(() -> purchasesUpdatedListener.onPurchasesUpdated(outcome, bought));
        return result(BillingResponseCode.OK, "");
    }

    public void acknowledgePurchase(AcknowledgePurchaseParams params,
                                    AcknowledgePurchaseResponseListener listener) {
        if (!ready) {
            post(() -> listener.onAcknowledgePurchaseResponse(disconnected()));
            return;
        }
        boolean found = false;
        synchronized (BillingClient.class) {
            for (Owned record : owned.values()) {
                if (record.token.equals(params.getPurchaseToken())) {
                    record.acknowledged = true;
                    found = true;
                }
            }
        }
        final BillingResult answer = found ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "No purchase has this token.");
        post(() -> listener.onAcknowledgePurchaseResponse(answer));
    }

    /** Test hook: the user owns these in-app products (already acknowledged), and nothing else. */
    public static synchronized void setTestPurchases(String... productIds) {
        owned.clear();
        for (String id : productIds) {
            owned.put(id, new Owned(ProductType.INAPP, newToken(), true));
        }
    }

    /** Test hook: the next purchase flow buys its product instead of being canceled. */
    public static synchronized void setNextPurchaseFlowBuys(boolean buys) {
        nextFlowBuys = buys;
    }

    /** Test hook: the product ids purchase flows were launched for, oldest first. */
    public static synchronized List<String> launchedPurchaseFlows() {
        return new ArrayList<>(launchedFlows);
    }

    /** Test hook: back to the unpaid store. */
    public static synchronized void resetForTest() {
        owned.clear();
        launchedFlows.clear();
        nextFlowBuys = false;
    }

    private static String newToken() {
        return "stand-in-token-" + UUID.randomUUID();
    }

    private static BillingResult result(int code, String message) {
        return BillingResult.newBuilder().setResponseCode(code).setDebugMessage(message).build();
    }

    private static BillingResult disconnected() {
        return result(BillingResponseCode.SERVICE_DISCONNECTED, "Call startConnection first.");
    }

    private static void post(Runnable step) {
        new Handler(Looper.getMainLooper()).post(step);
    }

    private static final class Owned {
        final String productType;
        final String token;
        boolean acknowledged;

        Owned(String productType, String token, boolean acknowledged) {
            this.productType = productType;
            this.token = token;
            this.acknowledged = acknowledged;
        }

        Purchase toPurchase(String productId) {
            return new Purchase(productId, token, Purchase.PurchaseState.PURCHASED, acknowledged);
        }
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;
        private boolean pendingPurchasesEnabled;

        Builder(Context context) {
            if (context == null) {
                throw new IllegalArgumentException("A context is needed.");
            }
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            this.pendingPurchasesEnabled = true;
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("A PurchasesUpdatedListener is needed.");
            }
            if (!pendingPurchasesEnabled) {
                throw new IllegalArgumentException("Call enablePendingPurchases() before build().");
            }
            return new BillingClient(listener);
        }
    }

    public static final class ProductType {
        /**
         * Only the in-app type exists here; Play Billing also defines a subscription type
         * ("subs"), which this stub lacks.
         */
        public static final String INAPP = "inapp";

        private ProductType() {}
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_ALREADY_OWNED = 7;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {}
    }
}
