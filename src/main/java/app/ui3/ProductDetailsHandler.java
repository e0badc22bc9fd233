/*
 * Receives the asynchronous product details answer that SubscriptionClickListener requests, and
 * starts the purchase from it. It walks the returned list. For each entry whose product id equals
 * the queried id, it builds BillingFlowParams holding only that product and launches the billing
 * flow from the SubscriptionActivity. Entries with other ids are skipped, and an empty list
 * launches nothing.
 */
package app.ui3;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import drawing.trace.sketch.draw.anything.SubscriptionActivity;

import java.util.Iterator;
import java.util.List;

public final class ProductDetailsHandler implements ProductDetailsResponseListener {
    public final SubscriptionActivity activity;

    public ProductDetailsHandler(SubscriptionActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult result, List list) {
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
            // The list is raw, so each element is cast to ProductDetails as it is read.
            ProductDetails productDetails = (ProductDetails) iterator.next();
            if ("appdrawtracetosketch.purchase.ai".equals(productDetails.getProductId())) {
                SubscriptionActivity subscription = activity;
                subscription.billingClient.launchBillingFlow(subscription,
                        BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(java.util.Collections.singletonList(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails)
                                                .build()))
                                .build()
                ).getResponseCode();
            }
        }
    }
}
