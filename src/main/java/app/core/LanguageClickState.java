package app.core;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import drawing.trace.sketch.draw.anything.AdConfig;

/**
 * Mode 0: completion of the remote-config fetchAndActivate. target is the RemoteConfigManager and
 * data the ConfigListener: on success the shared RemoteAdSwitches (and AdConfig's switches) are
 * filled from remote config and onLoaded gets the store; on failure onFailed is called. A key
 * missing from remote config keeps its current value. Other modes (ChangeLanguageActivity's
 * language list) only carry target and data for LanguageClickListener.
 */
public final class LanguageClickState implements OnCompleteListener<Boolean> {
    public final Object target;
    public final int mode;
    public final Object data;

    public LanguageClickState(Object target, int mode, Object data) {
        this.target = target;
        this.mode = mode;
        this.data = data;
    }

    @Override
    public void onComplete(@NonNull Task<Boolean> task) {
        RemoteConfigManager manager = (RemoteConfigManager) target;
        ConfigListener listener = (ConfigListener) data;
        if (!task.isSuccessful()) {
            listener.onFailed();
            return;
        }
        FirebaseRemoteConfig config = manager.remoteConfig;
        RemoteAdSwitches store = manager.defaults;
        store.splashBanner = flag(config, "splash_banner", store.splashBanner);
        store.bannerAd = flag(config, "home_banner", store.bannerAd);
        store.homeRectangleNative = flag(config, "home_rectangle_native", store.homeRectangleNative);
        store.generateInterstitial = flag(config, "generate_interstitial", store.generateInterstitial);
        store.pickInterstitial = flag(config, "pick_interstitial", store.pickInterstitial);
        store.adType = flag(config, "ad_type", store.adType);
        store.interstitialType = flag(config, "interstitial_type", store.interstitialType);
        store.howToUseNative = flag(config, "how_to_use_native", store.howToUseNative);
        AdConfig.showAds = flag(config, "category_interstitial", AdConfig.showAds);
        AdConfig.shareInterstitial = flag(config, "share_interstitial", AdConfig.shareInterstitial);
        AdConfig.shareRectangleAd = flag(config, "share_rectangle", AdConfig.shareRectangleAd);
        AdConfig.myCreationInterstitial = flag(config, "my_creation_interstitial", AdConfig.myCreationInterstitial);
        listener.onLoaded(store);
    }

    private static int flag(FirebaseRemoteConfig config, String key, int current) {
        String value = config.getString(key);
        return value.isEmpty() ? current : (int) config.getLong(key);
    }
}
