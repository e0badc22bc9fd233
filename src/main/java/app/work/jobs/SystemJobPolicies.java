/*
 * Wraps two builder calls, a job storage condition and a StrictMode check, and both need API level
 * 26 or higher.
 */
package app.work.jobs;

import android.app.job.JobInfo;
import android.os.StrictMode;

public abstract class SystemJobPolicies {

    public static void applyStorageNotLow(final JobInfo.Builder builder, final boolean storageNotLow) {
        builder.setRequiresStorageNotLow(storageNotLow);
    }

    public static void applyUnbufferedIoCheck(final StrictMode.ThreadPolicy.Builder builder) {
        builder.detectUnbufferedIo();
    }
}
