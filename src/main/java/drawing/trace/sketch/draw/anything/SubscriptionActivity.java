/*
 * Runs a purchase screen that plays a bundled video and offers a subscribe button and a second
 * clickable area. It also sets up a Play Billing client, which both queries owned in-app products
 * and receives purchase updates. Purchase updates arrive in onPurchasesUpdated, which acknowledges
 * new purchases or records ad-free status through AdFreeChecker.
 */
package drawing.trace.sketch.draw.anything;

import android.net.Uri;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.VideoView;

import app.billing.BillingConnectionListener;
import app.callback.ActivityCallback;
import app.compat.CallbackAdapter;
import app.ui.AdFreeChecker;
import app.ui3.BaseActivity;
import app.ui3.SubscriptionClickListener;
import app.ui3.VideoCompletionListener;

import com.android.billingclient.api.AcknowledgePurchaseParams;
import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Iterator;
import java.util.List;

public class SubscriptionActivity extends BaseActivity implements PurchasesUpdatedListener {
    public VideoView videoView; public MaterialCardView btnSubscribeNow; public LinearLayout linNot; public BillingClient billingClient;
    public AdFreeChecker adFreeChecker; public FirebaseAnalytics firebaseAnalytics ;

    public final void playVideo() {
        // An android.resource URI made from the package name and the raw resource id lets
        // VideoView play a video packaged inside the app.
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.subscription_video);
        this.videoView.setVideoURI(videoUri);
        this.videoView.start();
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_subscription);
        this.firebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle params = new Bundle();
        params.putInt("SketchOpenAiSubscriptionScreenId", 10);
        this.firebaseAnalytics.logEvent("SketchOpenAiSubscriptionScreen", params);
        this.videoView = findViewById(R.id.videoView);
        this.btnSubscribeNow = findViewById(R.id.btnSubscribeNow);
        this.linNot = findViewById(R.id.lin_not);
        playVideo();
        this.videoView.setOnCompletionListener(new VideoCompletionListener(this));
        this.btnSubscribeNow.setOnClickListener(new SubscriptionClickListener(this, 0));
        this.linNot.setOnClickListener(new SubscriptionClickListener(this, 1));
        this.adFreeChecker = new AdFreeChecker(this);
        // setListener(this) sends every purchase update from this client to onPurchasesUpdated
        // below.
        BillingClient client = BillingClient.newBuilder(this).enablePendingPurchases().setListener(this).build();
        this.billingClient = client;
        client.startConnection(new BillingConnectionListener(19));

        // Owned products of type "inapp" are queried, and the result goes to a CallbackAdapter
        // bound to this activity.
        this.billingClient.queryPurchasesAsync(QueryPurchasesParams.newBuilder().setProductType("inapp").build(), new CallbackAdapter(19, this));
    }

    @Override
    public final void onPurchasesUpdated(BillingResult billingResult, List list) {
        // Any response other than OK (0), or a null list, ends up here. Only code 7 sets the
        // purchased flag; every other code, including user cancel (1), leaves the state unchanged.
        if (billingResult.getResponseCode() != 0 || list == null) {
            // 7 means the item is already owned
            if (billingResult.getResponseCode() != 1 && billingResult.getResponseCode() == 7) {
                this.adFreeChecker.setPurchased(true);
                return;
            }
            return;
        }
        Iterator it = list.iterator();
        while (it.hasNext()) {
            Purchase purchase = (Purchase) it.next();
            // State 1 is PURCHASED, so pending purchases are skipped. An unacknowledged purchase
            // is acknowledged with its token, and the result goes to an ActivityCallback. The
            // purchased flag is set in this loop only for a purchase that is already acknowledged
            // and lists the AI product id. For example, one purchased, acknowledged item
            // containing that id leads to setPurchased(true).
            if (purchase.getPurchaseState() == 1) {
                ActivityCallback acknowledgeListener = new ActivityCallback(29, this);
                if (!purchase.isAcknowledged()) {
                    this.billingClient.acknowledgePurchase(AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.getPurchaseToken()).build(), acknowledgeListener);
                } else if (purchase.getProducts().contains("appdrawtracetosketch.purchase.ai")) {
                    this.adFreeChecker.setPurchased(true);
                }
            }
        }
    }
}
