/*
 * Static helpers for the screens, sharing one piece of state. showProgressDialog builds and shows
 * a new dialog and stores it in progressDialog, and dismissProgressDialog closes and clears it, so
 * each show needs a matching dismiss.
 */
package app.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import app.ui3.InAppUpdateHandler;

/**
 * Network checks, short messages, the shared progress dialog and view lookups used across the
 * screens.
 */
public final class ConnectivityUtil {
    /**
     * Set by MainActivity; read when the notification permission is requested.
     */
    public static InAppUpdateHandler inAppUpdateHandler;
    /**
     * The latest dialog shown; null before the first show and after every dismiss.
     */
    public static ProgressDialog progressDialog;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // With no active network this returns false instead of dereferencing null.
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    public static void showMessage(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(Context context, String message) {
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(message);
        // The user cannot cancel it, so only dismissProgressDialog removes it.
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void dismissProgressDialog(Context context) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    public static View findView(View rootView, int id) {
        return rootView.findViewById(id);
    }
}
