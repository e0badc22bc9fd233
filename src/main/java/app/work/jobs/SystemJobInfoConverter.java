/*
 * Holds a ComponentName for the WorkManager SystemJobService, plus a tag made by q.f.
 */
package app.work.jobs;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;
import androidx.work.q;

public final class SystemJobInfoConverter {

    public static final String TAG = q.f("SystemJobInfoConverter");

    public final ComponentName serviceComponent;

    public SystemJobInfoConverter(final Context context) {
        // ComponentName keeps only the package and class names, so the application context is used
        // just to read the package.
        Context appContext = context.getApplicationContext();
        this.serviceComponent = new ComponentName(appContext, SystemJobService.class);
    }
}
