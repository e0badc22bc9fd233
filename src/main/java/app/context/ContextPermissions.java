package app.context;

import android.content.Context;

import androidx.core.content.ContextCompat;

/**
 * Permission check against the given context.
 */
public final class ContextPermissions {
    public static int check(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission);
    }
}
