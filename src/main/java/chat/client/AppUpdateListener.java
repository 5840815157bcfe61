/*
 * Callback contract that receives each InstallState reported for an app update.
 */
package chat.client;

import com.google.android.play.core.install.InstallState;


public interface AppUpdateListener {
    void onUpdateStatus(InstallState status);
}
