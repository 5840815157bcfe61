package app.ui2;

import com.adjust.sdk.Adjust;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.soltator.CoreApplication;

import app.session.UserSession;

/**
 * Receives the messaging token asked for at start: it is kept, handed to Adjust and sent to the
 * signed-in account, as a new token is (FcmListenerService.onNewToken).
 */
public final class PushTokenListener implements OnCompleteListener<String> {

    @Override
    public void onComplete(Task<String> task) {
        if (!task.isSuccessful() || task.getResult() == null) {
            return;
        }
        String token = task.getResult();
        CoreApplication.instance.getWinePreferences().edit().putString("push_token", token).apply();
        Adjust.setPushToken(token, CoreApplication.instance);
        UserSession.registerPushToken(token);
    }
}
