// Stand-in for the AdMob SDK (not served here): the media of a native placeholder ad (one image).
package com.google.android.gms.ads;

import android.graphics.drawable.Drawable;

public interface MediaContent {
    Drawable getMainImage();
}
