package app.core;

/**
 * onLoaded delivers a RemoteAdSwitches; onReady signals without data.
 */
public interface ConfigListener {
    void onLoaded(RemoteAdSwitches adSwitches);

    void onReady();
}
