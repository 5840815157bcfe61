/*
 * Click handler for SecretTestActivity, with `kind` choosing the action: kind 0 opens
 * DummyActivity, and any other kind sends one test push notification to the user id typed on the
 * screen. The notification is built from fixed parameters plus the typed id and the activity's
 * relatedObjectId, wrapped in a one-element PushNotifications list, and sent through the REST
 * interface from TextHelpers. The reply is handed to SecretTestNotificationCallback.
 */
package app.listeners2;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.soltator.activities.DummyActivity;
import com.soltator.activities.SecretTestActivity;
import com.soltator.restmanager.jsonModels.PushNotifications;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.ArrayList;

import app.util.TextHelpers;

public final class SecretTestClickListener2 implements View.OnClickListener {

    public final int kind;
    public final SecretTestActivity activity;

    public SecretTestClickListener2(SecretTestActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {

        switch (kind) {
            case 0:
                Context context = activity;
                int i = SecretTestActivity.DEFAULT_MODE;
                context.startActivity(new Intent(context, DummyActivity.class));
                break;
            default:
                SecretTestActivity secretTestActivity = activity;
                // With an empty user id field no request is made and a toast asks for an id.
                if (!TextUtils.isEmpty(secretTestActivity.binding.userIdInput.getText().toString())) {
                SoltatorGoRestInterface soltatorGoRestInterface = TextHelpers.getSoltatorGoRestInterface();
                PushNotifications.Parameters parameters = new PushNotifications.Parameters();
                parameters.ctaText = "Press me!";
                parameters.ctaUrl = "https://www.winestore.example/DK/en/la-volpe-one-uno-primitivo-di-manduria/w/3390935?year=2018&price_id=25194527";
                parameters.imageUrl = "https://assets.winestore.example/3nc248mviiRjKfxxCUDWrxHS";
                parameters.url = "winestore://?vintage_id=23887063";
                parameters.title = "Test url = deep + cta";

                PushNotifications.Notification notification = new PushNotifications.Notification(parameters);
                notification.category = "RICH_PUSH_CRM";
                notification.message = "Test Body";
                try {
                    // Input that does not parse as a long is ignored, and the notification is
                    // still sent with whatever userId it already had.
                    notification.userId = Long.parseLong(secretTestActivity.binding.userIdInput.getText().toString());
                } catch (Exception ex) {}
                notification.userNotificationTypeId = 8;
                notification.relatedObjectId = secretTestActivity.relatedObjectId;

                ArrayList<PushNotifications.Notification> notifications = new ArrayList<>();
                notifications.add(notification);

                PushNotifications pushNotifications = new PushNotifications(notifications);
                // The activity is passed along so the callback can report back on the same screen.
                soltatorGoRestInterface.sendPushNotification(pushNotifications).enqueue(new SecretTestNotificationCallback(secretTestActivity));
            } else {
                    Toast.makeText(secretTestActivity.getApplicationContext(), "Please provide a user id", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

}
