package app.ui3;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;

import drawing.trace.sketch.draw.anything.MainActivity;

/**
 * Install-state listener of the home screen's in-app update: once the update is downloaded
 * (status 11) the dialog offering to install it is shown.
 */
public final class UpdateInstallStateListener implements InstallStateUpdatedListener {
    public final MainActivity activity;

    public UpdateInstallStateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onStateUpdate(InstallState state) {
        if (state.installStatus() == 11) {
            activity.showUpdateDownloadedDialog();
        }
    }
}
