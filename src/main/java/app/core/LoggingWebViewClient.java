/*
 * WebView client that logs each finished page and each load error under the tag "Main". It loads
 * every clicked link inside the same WebView instead of handing it to another app.
 */
package app.core;

import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class LoggingWebViewClient extends WebViewClient {
    @Override
    public final void onPageFinished(WebView view, String url) {
        Log.i("Main", "Finished loading URL: " + url);
    }

    @Override
    public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("Main", "Error: " + description);
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        Log.i("Main", "Processing webview url click...");
        // Loading the URL here and returning true tells the WebView the host has handled the
        // navigation, so the link opens inside this view.
        view.loadUrl(url);
        return true;
    }
}
