package drawing.trace.sketch.draw.anything;

import app.core.RemoteConfigManager;

/**
 * The remote ad switches some screens read. adType and interstitialType come
 * from the shared RemoteAdSwitches; the static switches are copied from remote config by
 * LanguageClickState together with that store (1 = on until then).
 */
public final class AdConfig {
    public static final AdConfig INSTANCE = new AdConfig();
    public static int showAds = 1;
    public static int shareInterstitial = 1;
    public static int shareRectangleAd = 1;
    public static int myCreationInterstitial = 1;

    public int getAdType() {
        return RemoteConfigManager.instance.defaults.adType;
    }

    public int getInterstitialType() {
        return RemoteConfigManager.instance.defaults.interstitialType;
    }
}
