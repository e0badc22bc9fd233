/*
 * Click listener for the in-app purchase screen. Type 0 opens the privacy policy in a browser and
 * type 1 closes the screen. Any other type logs an analytics event and queries the remove-ads
 * product. BillingDetailsListener then receives the result and starts the purchase flow.
 */
package app.core;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.android.billingclient.api.QueryProductDetailsParams;

import java.util.Collections;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.InAppPurchaseActivity;

public final class PurchaseClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Owns the billing client, the analytics instance and the Activity context that every branch
     * uses.
     */
    public final InAppPurchaseActivity activity;

    public PurchaseClickListener(InAppPurchaseActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0 :
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/privacypolicy"));
                // Starting an intent that no app can handle would throw ActivityNotFoundException,
                // so a toast is shown in that case instead.
                if (browserIntent.resolveActivity(activity.getPackageManager()) != null) {
                    activity.startActivity(browserIntent);
                    return;
                } else {
                    Toast.makeText(activity, "No Browser Found.", Toast.LENGTH_SHORT).show();
                    return;
                }

            case 1 :
                activity.finish();
                return;

            default :
                InAppPurchaseActivity purchaseActivity = activity;
                // The tapped view's resource ID goes into the event, so one event name can tell
                // several pay buttons apart.
                int id = v.getId();
                Bundle bundle = new Bundle();
                bundle.putInt("SketchPurchasePayBtnClickId", id);
                purchaseActivity.mFirebaseAnalytics.logEvent("SketchPurchasePayBtnClick", bundle);
                // Any exception raised while building or sending the query is swallowed, so the
                // tap then ends with no purchase and no message.
                try {
                    QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder()
                            .setProductList(Collections.singletonList(
                                            QueryProductDetailsParams.Product.newBuilder()
                                                    .setProductId("appdrawtracetosketch.remove.ads")
                                                    .setProductType("inapp").build()
                                    )
                            ).build();
                    // The query is asynchronous. onClick returns right away, and the purchase flow
                    // starts only later, from the listener.
                    purchaseActivity.billingClient.queryProductDetailsAsync(params, new BillingDetailsListener(purchaseActivity));
                } catch (Exception ignored) {
                }
        }
    }

}
