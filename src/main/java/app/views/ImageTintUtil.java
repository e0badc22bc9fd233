package app.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Tints an icon with a #RRGGBB colour.
 */
public final class ImageTintUtil {

    public static void tint(String hex, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor(hex)));
    }
}
