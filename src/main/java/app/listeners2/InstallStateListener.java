package app.listeners2;

import com.google.android.play.core.install.InstallState;
import com.google.android.play.core.install.InstallStateUpdatedListener;
import com.google.android.play.core.install.model.InstallStatus;
import com.soltator.activities.HomeActivity;
import com.soltator.activities.InAppUpdateActivity;

/**
 * Follows a flexible in-app update while the home screen runs; a finished download is handed to
 * the screen to install.
 */
public final class InstallStateListener implements InstallStateUpdatedListener {
    public final HomeActivity activity;

    public InstallStateListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStateUpdate(InstallState state) {
        if (state.installStatus() == InstallStatus.DOWNLOADED && activity instanceof InAppUpdateActivity) {
            ((InAppUpdateActivity) activity).onUpdateDownloaded();
        }
    }
}
