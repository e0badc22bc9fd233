package app.views;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.widget.ImageView;

/**
 * Tints an icon with a #RRGGBB colour. The screens call it under four names, all the same.
 */
public final class ImageTintUtil {

    public static void tint(String hex, ImageView imageView) {
        imageView.setImageTintList(ColorStateList.valueOf(Color.parseColor(hex)));
    }

    public static void applyTint(String hex, ImageView imageView) {
        tint(hex, imageView);
    }

    public static void tintImage(String hex, ImageView imageView) {
        tint(hex, imageView);
    }

    public static void setTint(String hex, ImageView imageView) {
        tint(hex, imageView);
    }
}
