/*
 * Single-method contract that receives a NotificationsActivity; implementers define what
 * onNotificationsReady does.
 */
package app.listeners2;

import com.soltator.activities.NotificationsActivity;

public interface NotificationsReadyCallback {
    void onNotificationsReady(NotificationsActivity activity);
}
