/*
 * Purchase screen for a one-time, in-app "remove ads" product. On create it logs an analytics
 * event, builds a BillingClient that reports purchases back to this activity, starts the
 * connection and queries existing INAPP purchases with TypedDelegate mode 3. PurchaseClickListener
 * modes 0, 1 and 2 handle the privacy text, the start card and the pay card. onPurchasesUpdated
 * grants ad-free status by writing "app_remove_ads" = true and calling setAdFree(true). It does
 * this when an already acknowledged purchase contains the remove-ads product, or when billing
 * reports ITEM_ALREADY_OWNED.
 */
package drawing.trace.sketch.draw.anything.AppcompanyCommon;

import app.util.MultiTypeHolder;

import app.billing.BillingConnectionListener;

import app.core.PurchaseClickListener;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.firebase.analytics.FirebaseAnalytics;

import drawing.trace.sketch.draw.anything.R;

import app.ui.AdFreeChecker;

import java.util.List;

import app.delegates.TypedDelegate;

import app.ui3.BaseActivity;

public class InAppPurchaseActivity extends BaseActivity implements PurchasesUpdatedListener {
    public RelativeLayout payCard;
    public ImageView startCard;

    public BillingClient billingClient;
    public AdFreeChecker prefs;
    public FirebaseAnalytics mFirebaseAnalytics;


    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);


        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        getWindow().setStatusBarColor(Color.TRANSPARENT);


        // A failed layout inflation is only printed, and the method carries on with the rest of
        // onCreate.
        try {
            setContentView(R.layout.activity_purchase);
        } catch (Exception e) {
            e.printStackTrace();
        }

        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle eventParams = new Bundle();
        eventParams.putInt("SketchOpenPurchaseScreenId", 1);
        // Each opening of this screen logs one SketchOpenPurchaseScreen event with
        // SketchOpenPurchaseScreenId = 1.
        mFirebaseAnalytics.logEvent("SketchOpenPurchaseScreen", eventParams);

        Resources resources = getResources();
        // getResourceName returns the full "package:type/entry" name. It is only written to the
        // log.
        String resourceName = resources.getResourceName(R.drawable.ic_language_urdu);
        Log.e("HHHH", "Resource name: " + resourceName);

        prefs = new AdFreeChecker(this);
        billingClient = BillingClient.newBuilder(this)
                .enablePendingPurchases()
                .setListener(this)

                .build();
        // startConnection is asynchronous, and the connection result goes to
        // BillingConnectionListener mode 4.
        billingClient.startConnection(new BillingConnectionListener(4));

        QueryPurchasesParams params = QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build();
        // Existing in-app purchases are returned to TypedDelegate mode 3, not to
        // onPurchasesUpdated.
        billingClient.queryPurchasesAsync(params, new TypedDelegate(3, this));
        final TextView privacyView = (TextView) findViewById(R.id.txt_privacy);
        privacyView.setOnClickListener(new PurchaseClickListener(this, 0));

        this.startCard = ((ImageView) findViewById(R.id.card_start));
        this.payCard = ((RelativeLayout) findViewById(R.id.card_pay));

        this.startCard.setOnClickListener(new PurchaseClickListener(this, 1));
        this.payCard.setOnClickListener(new PurchaseClickListener(this, 2));
    }

    /**
     * Back closes the screen without calling super.
     */
    public void onBackPressed() {
        finish();
    }


    /**
     * Only OK with a non-null list or ITEM_ALREADY_OWNED changes state. For example, OK with a
     * null list fails the first test and also fails the second, because OK is not
     * ITEM_ALREADY_OWNED, so nothing happens.
     */
    public void onPurchasesUpdated(@NonNull BillingResult billingResult, List<Purchase> list) {
        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && list != null) {
            for (Purchase next : list) {
                if (next.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    // A new acknowledgement listener is created for every purchased item in the
                    // list.
                    MultiTypeHolder acknowledgePurchaseResponseListener = new MultiTypeHolder(4, this);
                    // In the unacknowledged branch this method only sends the acknowledgement.
                    // Ad-free status is not set here.
                    if (!next.isAcknowledged()) {
                        AcknowledgePurchaseParams build = AcknowledgePurchaseParams.newBuilder()
                                .setPurchaseToken(next.getPurchaseToken())
                                .build();
                        this.billingClient.acknowledgePurchase(build, acknowledgePurchaseResponseListener);
                    } else if (next.getProducts().contains("appdrawtracetosketch.remove.ads")) {
                        SharedPreferences.Editor edit = (SharedPreferences.Editor) this.prefs.editor;
                        edit.putBoolean("app_remove_ads", true);
                        // commit writes to disk synchronously before setAdFree runs.
                        edit.commit();
                        this.prefs.setAdFree(true);
                    }
                }
            }
        } else if (billingResult.getResponseCode() != BillingClient.BillingResponseCode.USER_CANCELED && billingResult.getResponseCode() == BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED) {
            SharedPreferences.Editor edit2 = (SharedPreferences.Editor) this.prefs.editor;
            edit2.putBoolean("app_remove_ads", true);
            edit2.commit();
            this.prefs.setAdFree(true);
        }
    }

}
