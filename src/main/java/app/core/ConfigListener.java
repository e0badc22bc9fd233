package app.core;

/**
 * onLoaded delivers a RemoteAdSwitches; onFailed signals without data.
 */
public interface ConfigListener {
    void onLoaded(RemoteAdSwitches adSwitches);

    void onFailed();
}
