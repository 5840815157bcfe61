package messaging;

import android.content.Context;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.soltator.CoreApplication;
import com.soltator.firebase.FcmListenerService;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the app's FCM service: sets the service's fields up when it is created (in place of
 * Hilt's generated service base) and turns a received message into a notification.
 */
public abstract class BaseMessagingService extends FirebaseMessagingService {

    @Override
    public void onCreate() {
        super.onCreate();
        if (this instanceof FcmListenerService) {
            ((FcmListenerService) this).prefs = CoreApplication.instance.getWinePreferences();
        }
    }

    /**
     * Shows the notification for a message. The message's "type" entry picks the notification;
     * the message text is added to the data when it came from the notification part.
     */
    public static void handleMessage(Context context, String message, Map<String, String> data) {
        Map<String, String> values = new HashMap<>(data);
        if (!values.containsKey("message")) {
            values.put("message", message);
        }
        FcmListenerService.showNotification(context, values.get("type"), values);
    }
}
