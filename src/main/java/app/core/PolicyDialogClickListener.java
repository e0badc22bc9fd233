/*
 * Click listener for the privacy policy screen. Type 0 opens a full-screen permission dialog, and
 * any other type opens a full-screen dialog that shows the online privacy policy in a WebView.
 * Both dialogs close through a DialogDismissListener attached to their close image.
 */
package app.core;

import android.app.Dialog;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.Privacy_Policy_activity;
import drawing.trace.sketch.draw.anything.R;

public final class PolicyDialogClickListener implements View.OnClickListener {
    public final int type;
    /**
     * Its context field is the Context that both dialogs are built with.
     */
    public final Privacy_Policy_activity policyActivity;

    public PolicyDialogClickListener(Privacy_Policy_activity policyActivity, int type) {
        this.type = type;
        this.policyActivity = policyActivity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.type) {
            case 0 :
                // A new Dialog is built on every tap, so repeated taps stack separate dialogs
                // rather than reusing one.
                Dialog permissionDialog = new Dialog(policyActivity.context, android.R.style.Theme_Holo_Light_NoActionBar_Fullscreen);
                // Window features must be requested before content is set, so this call has to
                // stay above setContentView.
                permissionDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                permissionDialog.setContentView(R.layout.permission_dialog);
                permissionDialog.findViewById(R.id.img_close)
                        .setOnClickListener(new DialogDismissListener(permissionDialog, 0));
                permissionDialog.show();
                return;
            default :
                Dialog privacyDialog = new Dialog(policyActivity.context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                privacyDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                privacyDialog.setContentView(R.layout.privacy_dialog);
                // Both views are looked up in the privacy_dialog layout. If either ID were missing
                // there, the following calls would throw NullPointerException.
                WebView webView = privacyDialog.findViewById(R.id.privacy_webview);
                View closeBtn = privacyDialog.findViewById(R.id.img_cancel);
                // JavaScript is turned on for the policy page. No WebViewClient is set, so the
                // page's link handling is left to WebView's default.
                webView.getSettings().setJavaScriptEnabled(true);
                webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
                // Content loads asynchronously after show, so the dialog may first appear blank.
                webView.loadUrl("https://policy.example/privacypolicy");
                closeBtn.setOnClickListener(new DialogDismissListener(privacyDialog, 1));
                privacyDialog.show();
        }
    }

}
