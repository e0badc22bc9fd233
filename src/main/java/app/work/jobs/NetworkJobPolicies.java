/*
 * Puts a NetworkRequest on a job builder; JobInfo.Builder.setRequiredNetwork needs API level 28 or
 * higher.
 */
package app.work.jobs;

import android.app.job.JobInfo;
import android.net.NetworkRequest;

public abstract class NetworkJobPolicies {

    public static void applyNetworkRequest(final JobInfo.Builder builder, final NetworkRequest request) {
        builder.setRequiredNetwork(request);
    }
}
