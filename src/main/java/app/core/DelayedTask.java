package app.core;

import android.os.Trace;

import app.connectivity.ConnectivityUtil;
import app.ui3.InAppUpdateHandler;

/**
 * Types 0, 1 and 2, and every other value except 3, ask the static InAppUpdateHandler for
 * notification permission. Type 3 runs EmojiCompat setup.
 */
public final class DelayedTask implements Runnable {
    public final int type;

    public DelayedTask(int type) {
        this.type = type;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0 : {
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

            case 3 :
                try {
                    // beginSection and endSection must pair on the same thread. The catch ends the
                    // section before rethrowing, so a failure cannot leave it open.
                    Trace.beginSection("EmojiCompat.EmojiCompatInitializer.run");
                    if (androidx.emoji2.text.l_2.k != null) {
                        androidx.emoji2.text.l_2.a().c();
                    }
                } catch (Throwable throwable) {
                    Trace.endSection();
                    throw throwable;
                }
                Trace.endSection();
                return;

            default : {
                InAppUpdateHandler handler = ConnectivityUtil.inAppUpdateHandler;
                if (handler != null) {
                    handler.requestNotificationPermission();
                }
            }
        }
    }
}
