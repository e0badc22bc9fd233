package app.core;

/**
 * The remote-config ad switches (1 = on). RemoteConfigManager keeps one instance, which every
 * screen reads (BaseActivity.adSwitches) and LanguageClickState fills after a
 * fetch. firstFlag..seventeenthFlag are the local defaults RemoteConfigManager writes; the named
 * fields are the switches the screens read, on until remote config says otherwise.
 */
public final class RemoteAdSwitches {
    public int firstFlag;
    public int secondFlag;
    public int thirdFlag;
    public int fourthFlag;
    public int fifthFlag;
    public int sixthFlag;
    public int seventhFlag;
    public int eighthFlag;
    public int ninthFlag;
    public int tenthFlag;
    public int eleventhFlag;
    public int twelfthFlag;
    public int thirteenthFlag;
    public int fourteenthFlag;
    public int fifteenthFlag;
    public int sixteenthFlag;
    public int seventeenthFlag;

    public int splashBanner = 1;
    public int howToUseNative = 1;
    public int bannerAd = 1;
    public int homeRectangleNative = 1;
    public int generateInterstitial = 1;
    public int pickInterstitial = 1;
    // 1 banner, 2 native, 3 adaptive banner on the sketch screens.
    public int adType = 1;
    public int interstitialType = 1;
}
