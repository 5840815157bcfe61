/*
 * Refreshes the signed-in user's profile and roles from the server, holding
 * PreferenceSyncListener.syncInProgress true during the work and posting SyncCompletedEvent when
 * done. startSync does not run this job; it hands a DeferredAction built with the SyncManager to a
 * one-off single-thread executor.
 */
package app.jobs;

import android.content.Context;

import com.soltator.CoreApplication;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.startup.AnalysisInitializer;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import api.JobComponent;
import app.listeners2.DeferredAction;
import app.session.UserSession;
import app.auth.AuthManager;
import org.greenrobot.eventbus.EventBus;
import events.SyncCompletedEvent;
import retrofit2.Response;
import settings.account.PreferenceSyncListener;
import sync.SyncManager;
import dagger.hilt.EntryPoints;

public final class UserSyncJob extends ApiJob {
  public static String queueTag;

  public static void startSync(Context context, final boolean silent) {
    final SyncManager syncManager = ((JobComponent) EntryPoints.get(context.getApplicationContext(), JobComponent.class)).syncManager();
    ExecutorService executor = Executors.newSingleThreadExecutor();
    executor.execute(new DeferredAction(3, syncManager, silent));
    // shutdown lets the queued task finish and then lets the thread end, so each call creates and
    // releases its own thread.
    executor.shutdown();

    // When not silent, the event is posted right after the task is queued, not when it finishes.
    if (!silent) {
      EventBus.getDefault().post(new SyncCompletedEvent());
    }
  }

  @Override public void onRun() {
    PreferenceSyncListener.syncInProgress = true;
    try {
      Response<UserBackend> userResponse = UserSession.getRestInterface().getUser(null).execute();
      if (userResponse.isSuccessful()) {
        UserSession.saveUserProfile(userResponse.body());
        // Falls back to the application instance when the job has no context of its own.
        Context context = getApplicationContext() != null ? getApplicationContext() : CoreApplication.instance;
        if (userResponse.body() != null) {
          new AnalysisInitializer().create(context);
        }
      }
      // The roles request runs even when the profile request failed.
      Response<List<String>> rolesResponse = UserSession.getRestInterface().getUserRoles(CoreApplication.getCurrentUserId()).execute();
      if (rolesResponse.isSuccessful()) {
        AuthManager.setRoles(rolesResponse.body());
      }
    } catch (IOException ignored) {
    }
    EventBus.getDefault().post(new SyncCompletedEvent());
    PreferenceSyncListener.syncInProgress = false;
  }

  // Runs the sync at once on the calling thread, outside the job queue
  public void run() {
    onRun();
  }

  public UserSyncJob() {
    super(10, "queue1");
  }
}
