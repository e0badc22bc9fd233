/*
 * Receives the product details that PurchaseClickListener queries for. For each returned product
 * whose ID is the remove-ads product, it starts the Play billing purchase flow on the stored
 * purchase activity.
 */
package app.core;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;

import java.util.Iterator;
import java.util.List;

import java.util.Collections;

public final class BillingDetailsListener implements ProductDetailsResponseListener {
    /**
     * Supplies both the billingClient and the Activity that the billing flow is launched from.
     */
    public final InAppPurchaseActivity activity;

    public BillingDetailsListener(InAppPurchaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProductDetailsResponse(BillingResult ignored, List productDetailsList) {
        Iterator iterator = productDetailsList.iterator();
        while (iterator.hasNext()) {
            ProductDetails productDetails = (ProductDetails) iterator.next();
            // The ID is checked on every item. A second item with the same ID would launch the
            // flow a second time.
            if ("appdrawtracetosketch.remove.ads".equals(productDetails.getProductId())) {
                InAppPurchaseActivity purchaseActivity = activity;
                // The flow takes a single-product param list built from this item. The response
                // code is read but discarded, so a failed launch goes unreported.
                purchaseActivity.billingClient.launchBillingFlow(purchaseActivity,
                        BillingFlowParams.newBuilder()
                                .setProductDetailsParamsList(Collections.singletonList(
                                        BillingFlowParams.ProductDetailsParams.newBuilder()
                                                .setProductDetails(productDetails).build())
                                ).build())
                        .getResponseCode();
            }
        }
    }

}
