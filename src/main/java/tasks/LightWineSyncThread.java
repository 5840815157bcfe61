/*
 * On its own thread, fetches the vintage and the user vintage by id with blocking calls. Each
 * successful answer with a body is saved locally, then a VintageUpdatedEvent is posted for the
 * vintage id. A null id skips that fetch.
 */
package tasks;

import android.util.Log;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserVintageBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

import app.session.UserSession;
import app.ui2.UserVintageUtils;
import app.ui2.VintageHelper;
import events.VintageUpdatedEvent;
import retrofit2.Response;

/**
 * After a light wine was picked for a scan, loads the vintage the server made for it and the
 * user's copy into the local database. Nothing is created on the server.
 */
public final class LightWineSyncThread extends Thread {

    public final Long vintageId;
    public final Long userVintageId;

    public LightWineSyncThread(Long vintageId, Long userVintageId) {
        this.vintageId = vintageId;
        this.userVintageId = userVintageId;
    }

    @Override
    public void run() {
        try {
            if (vintageId != null) {
                // The stored state preference is sent with the request, and may be null when none
                // is saved.
                Response<VintageBackend> vintage = UserSession.getRestInterface().getVintageDetails(String.valueOf(vintageId), true,
                        TopListInclude.basic, false, null, null,
                        CoreApplication.instance.getWinePreferences().getString("pref_key_state", null)).execute();
                // A failed or empty answer is dropped without notice, and the user vintage is
                // still fetched.
                if (vintage.isSuccessful() && vintage.body() != null) {
                    VintageHelper.saveVintageBackend(vintage.body(), false);
                }
            }
            if (userVintageId != null) {
                Response<UserVintageBackend> userVintage = UserSession.getRestInterface().getUserVintage(userVintageId).execute();
                if (userVintage.isSuccessful() && userVintage.body() != null) {
                    UserVintageUtils.saveBackendDefault(userVintage.body());
                }
            }
            // Posted whenever vintageId is set, even if its fetch failed, so a listener cannot
            // tell from the event whether new data was saved.
            if (vintageId != null) {
                EventBus.getDefault().post(new VintageUpdatedEvent(vintageId));
            }
        } catch (IOException e) {
            Log.e("LightWineSyncThread", "IOException", e);
        }
    }
}
