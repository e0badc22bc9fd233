package app.ui3;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;

import drawing.trace.sketch.draw.anything.MainActivity;

/**
 * Install-state listener of the home screen's in-app update: once the update is downloaded the
 * dialog offering to install it is shown.
 */
public final class UpdateInstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public UpdateInstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED) {
            activity.showUpdateDownloadedDialog();
        }
    }
}
