// Stand-in for Microsoft Clarity (not served here): records nothing of the session; initialize
// only remembers the config it was given, so a test can see Clarity was started.
package com.microsoft.clarity;

import android.content.Context;

public final class Clarity {
    private static ClarityConfig config;

    private Clarity() {}

    /** Returns false (and does nothing) without a context, a config or a project id. */
    public static synchronized Boolean initialize(Context context, ClarityConfig clarityConfig) {
        if (context == null || clarityConfig == null || clarityConfig.getProjectId() == null
                || clarityConfig.getProjectId().isEmpty()) {
            return false;
        }
        config = clarityConfig;
        return true;
    }

    /** Test hook: the config of the last successful initialize, or null. */
    public static synchronized ClarityConfig getInitializedConfig() {
        return config;
    }

    /** Test hook: forget the initialization. */
    public static synchronized void resetForTest() {
        config = null;
    }
}
