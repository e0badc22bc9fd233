/*
 * Shows the privacy policy page in a WebView below a toolbar with a white title and an up arrow.
 * Two images open policy dialogs through PolicyDialogClickListener modes 0 and 1. The up arrow and
 * the back key both end in finish().
 */
package drawing.trace.sketch.draw.anything.AppcompanyCommon;

import app.core.PolicyDialogClickListener;
import app.core.LoggingWebViewClient;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import drawing.trace.sketch.draw.anything.R;

import androidx.appcompat.app.AppCompatActivity;

public class Privacy_Policy_activity extends AppCompatActivity {
    public ImageView permissionImage;
    public ImageView privacyImage;

    public Privacy_Policy_activity context;

    public Toolbar toolbar;
    public WebView webView;

    /**
     * The toolbar's up arrow is routed to onBackPressed, which finishes the activity.
     */
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // requestWindowFeature must be called before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.privacy_policy);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(this.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        this.toolbar.setTitleTextColor(Color.parseColor("#ffffff"));
        this.getSupportActionBar().setHomeButtonEnabled(true);
        this.context = this;
        this.webView = findViewById(R.id.webview);

        this.permissionImage = findViewById(R.id.img_permission);
        this.privacyImage = findViewById(R.id.img_privacy);

        this.permissionImage.setOnClickListener(new PolicyDialogClickListener(this, 0));
        this.privacyImage.setOnClickListener(new PolicyDialogClickListener(this, 1));
        // JavaScript is enabled so the loaded policy page can run its scripts.
        this.webView.getSettings().setJavaScriptEnabled(true);
        // Scrollbars are drawn over the content at the view's edge, so they take no layout space.
        this.webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        // With a WebViewClient set, page navigation goes through LoggingWebViewClient instead of
        // leaving the app for a browser by default.
        this.webView.setWebViewClient(new LoggingWebViewClient());
        this.webView.loadUrl("https://policy.example/privacypolicy");
    }

    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

}
