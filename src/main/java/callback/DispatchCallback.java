package callback;

import android.util.Log;

import app.core.ConfigListener;
import app.core.RemoteAdSwitches;
import app.core.RemoteConfigManager;
import constraints.tracker.ConstraintBroadcastReceiver;
import drawing.trace.sketch.draw.anything.MainActivity;

/**
 * Kind 26: result of MainActivity's remote-config fetch once the network is back. target is the
 * connectivity receiver, whose owner is the MainActivity. A loaded config marks the manager
 * configured, so the receiver does not fetch again.
 */
public final class DispatchCallback implements ConfigListener {
    public final int kind;
    public final Object target;

    public DispatchCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onLoaded(RemoteAdSwitches adSwitches) {
        MainActivity activity = (MainActivity) ((ConstraintBroadcastReceiver) target).getOwner();
        RemoteConfigManager.getInstance(activity).configured = true;
        activity.adSwitches = adSwitches;
    }

    @Override
    public void onFailed() {
        Log.e("HHHH", "Failed");
    }
}
