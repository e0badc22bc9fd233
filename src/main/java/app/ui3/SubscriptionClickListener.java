/*
 * Handles the subscription screen's buttons. Action 0 asks the billing client for the details of
 * one in-app product and passes the answer to a ProductDetailsHandler, which launches the purchase
 * flow. Any other action closes the activity.
 */
package app.ui3;

import android.view.View;

import com.android.billingclient.api.QueryProductDetailsParams;

import drawing.trace.sketch.draw.anything.SubscriptionActivity;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int action;
    public final SubscriptionActivity activity;

    public SubscriptionClickListener(SubscriptionActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                // Any exception thrown while building or sending the query is swallowed, so a
                // failure leaves the screen unchanged and shows no message.
                try {
                    SubscriptionActivity subscription = activity;
                    // The query is asynchronous: onClick returns at once, and the purchase flow
                    // starts only when the answer reaches the handler.
                    subscription.billingClient.queryProductDetailsAsync(
                            QueryProductDetailsParams.newBuilder()
                                    .setProductList(java.util.Collections.singletonList(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId("appdrawtracetosketch.purchase.ai")
                                                    .setProductType("inapp")
                                                    .build()))
                                    .build(),
                            new ProductDetailsHandler(subscription));
                } catch (Exception ignored) {}
                break;
            default:
                activity.finish();
                break;
        }
    }
}
