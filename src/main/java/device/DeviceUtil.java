package device;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Tells tablets from phones by the screen size class.
 */
public final class DeviceUtil {
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }
}
