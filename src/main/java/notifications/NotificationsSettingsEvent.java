/*
 * Event carrying the notification settings list after they were saved; the list is kept by
 * reference.
 */
package notifications;

import com.soltator.jsonModels.Notification;
import java.util.List;

/**
 * The notification settings were saved.
 */
public class NotificationsSettingsEvent {
    public final List<Notification> notifications;

    public NotificationsSettingsEvent(List<Notification> notifications) {
        this.notifications = notifications;
    }
}
