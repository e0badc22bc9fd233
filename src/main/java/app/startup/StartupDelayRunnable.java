/*
 * Holds the application for a deferred run. When run, it constructs an app-open ad manager for
 * that application and keeps no reference to the object it creates.
 */
package app.startup;

import drawing.trace.sketch.draw.anything.AppcompanyCommon.AppOpenManager;
import drawing.trace.sketch.draw.anything.AppcompanyCommon.CopySketchApp;

/**
 * Mode 1, posted by CopySketchApp: starts the app-open ad manager.
 */
public final class StartupDelayRunnable implements Runnable {
    public final int mode;
    public final CopySketchApp app;

    public StartupDelayRunnable(int mode, CopySketchApp app) {
        this.mode = mode;
        this.app = app;
    }

    @Override
    public void run() {
        new AppOpenManager(app);
    }
}
