/*
 * Runnable that SplashRunnable posts with a delay, type 1 after one second and type 2 after half a
 * second, so the permission prompt comes after the splash step.
 */
package app.core;

import app.util.ConnectivityUtil;
import app.ui3.InAppUpdateHandler;

/**
 * Every type asks the static InAppUpdateHandler for notification permission.
 */
public final class DelayedTask implements Runnable {
    /**
     * Only picks a switch branch. No branch behaves differently, so any int, including unknown
     * values that fall to default, gives the same result.
     */
    public final int type;

    public DelayedTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 : {
                // The handler is read when the task runs, not when it is posted, so it only needs
                // to be set by the time the delay ends. If it is null then, the run does nothing.
                InAppUpdateHandler handler = ConnectivityUtil.inAppUpdateHandler;
                if (handler != null) {
                    handler.requestNotificationPermission();
                    return;
                }
                return;
            }

            case 1 : {
                InAppUpdateHandler handler = ConnectivityUtil.inAppUpdateHandler;
                if (handler != null) {
                    handler.requestNotificationPermission();
                    return;
                }
                return;
            }

            case 2 : {
                InAppUpdateHandler handler = ConnectivityUtil.inAppUpdateHandler;
                if (handler != null) {
                    handler.requestNotificationPermission();
                    return;
                }
                return;
            }

            default : {
                InAppUpdateHandler handler = ConnectivityUtil.inAppUpdateHandler;
                if (handler != null) {
                    handler.requestNotificationPermission();
                }
            }
        }
    }
}
