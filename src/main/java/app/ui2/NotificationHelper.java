package app.ui2;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ComponentName;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import com.soltator.activities.SplashActivity;
import com.soltator.databasemanager.vivinomodels.Notification;
import com.soltator.databasemanager.vivinomodels.NotificationParameters;
import com.soltator.databasemanager.vivinomodels.NotificationStatus;
import com.soltator.databasemanager.vivinomodels.UserNotification;
import com.soltator.databasemanager.vivinomodels.UserNotificationDao;
import com.soltator.restmanager.vivinomodels.UserNotificationBackend;
import com.squareup.picasso.Picasso;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.compat.BigPictureStyleCompat;
import app.database.AppDatabase;
import soltator.web.app.R;

/**
 * The user's notifications: the stored list and its unread count, and the device notifications
 * of pushes and reminders.
 */
public final class NotificationHelper {

    static final String CHANNEL_ID = "notifications";

    private NotificationHelper() {
    }

    /** A notification to show on the device: its title, text and the data it was sent with. */
    public static class DeviceNotification extends Notification {
        public String title;
        public String text;
        public final Map<String, String> data = new HashMap<>();
    }

    /** A push: the data's "message" (else the given type) is the text, "title" the title. */
    public static Notification buildNotification(Resources resources, String type, Map<String, String> data) {
        DeviceNotification notification = new DeviceNotification();
        if (data != null) {
            notification.data.putAll(data);
        }
        String message = notification.data.get("message");
        notification.text = message != null ? message : type;
        String title = notification.data.get("title");
        notification.title = title != null ? title : resources.getString(R.string.app_name);
        notification.setCreated(new Date());
        return notification;
    }

    public static Notification createNotification(Resources resources, String text, HashMap<String, String> metadata) {
        HashMap<String, String> data = metadata != null ? new HashMap<>(metadata) : new HashMap<>();
        data.put("message", text);
        return buildNotification(resources, text, data);
    }

    public static void postNotification(Context context, Notification notification) throws JSONException {
        postNotification(context, notification, null);
    }

    /**
     * Shows the notification. A tap opens the screen its sender gives; else the link of the data's
     * "cta_url" in the app's screen for it (without one, the app opens with the link); else the
     * app. The app's start gets the notification's data (as JSON in "notification_data" and each
     * value as its own extra). A "cta_text" is a button that does what the tap does; "image_url"
     * is the expanded notification's picture and "icon" its large icon.
     */
    public static void postNotification(Context context, Notification notification, Intent tapIntent) throws JSONException {
        if (!(notification instanceof DeviceNotification)) {
            return;
        }
        DeviceNotification device = (DeviceNotification) notification;
        Intent intent = tapIntent != null ? new Intent(tapIntent).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : dataIntent(context, device.data);
        int requestId = (int) (System.currentTimeMillis() & 0x7fffffff);
        PendingIntent pendingIntent = PendingIntent.getActivity(context, requestId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);

        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager == null) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(device.title)
                .setContentText(device.text)
                .setLargeIcon(loadImage(device.data.get("icon")))
                .setStyle(new NotificationCompat.BigTextStyle().bigText(device.text))
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        Bitmap picture = loadImage(device.data.get("image_url"));
        if (picture != null) {
            BigPictureStyleCompat style = new BigPictureStyleCompat();
            style.bigPicture = picture;
            builder.setStyle(style);
        }
        if (device.data.get("cta_text") != null) {
            builder.addAction(0, device.data.get("cta_text"), pendingIntent);
        }
        manager.notify(requestId, builder.build());
    }

    // What a tap on a notification with this data opens
    private static Intent dataIntent(Context context, Map<String, String> data) throws JSONException {
        Intent intent = new Intent(context, SplashActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        String link = data.get("cta_url");
        if (link != null) {
            Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse(link)).setPackage(context.getPackageName());
            ComponentName screen = view.resolveActivity(context.getPackageManager());
            intent = screen != null ? view.setComponent(screen).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) : intent.setData(Uri.parse(link));
        }
        JSONObject json = new JSONObject();
        for (Map.Entry<String, String> entry : data.entrySet()) {
            json.put(entry.getKey(), entry.getValue());
            intent.putExtra(entry.getKey(), entry.getValue());
        }
        return intent.putExtra("notification_data", json.toString());
    }

    // The image at the address, fetched here (off the main thread); none when it can't be had
    private static Bitmap loadImage(String address) {
        try {
            return address != null ? Picasso.get().load(address).get() : null;
        } catch (Exception e) {
            return null;
        }
    }

    /** Shows the notification; a tap opens the given screen. */
    public static void show(Context context, Notification notification, Intent tapIntent) throws JSONException {
        postNotification(context, notification, tapIntent);
    }

    /** Stores the fetched notifications (the server's newest page) over the stored ones, with their read state and parameters. */
    public static void updateNotifications(Resources resources, List<? extends UserNotification> notifications) {
        if (notifications == null) {
            return;
        }
        UserNotificationDao dao = AppDatabase.getDaoSession().getUserNotificationDao();
        for (UserNotification notification : notifications) {
            if (notification != null && notification.getId() != null) {
                dao.insertOrReplace(notification);
                // A new notification is unread; one already stored keeps its state
                if (AppDatabase.getDaoSession().getNotificationStatusDao().load(notification.getId()) == null) {
                    AppDatabase.getDaoSession().getNotificationStatusDao().insert(new NotificationStatus(notification.getId(), false));
                }
                // The server's parameters name the activity the notification is about
                UserNotificationBackend.Parameters parameters = notification instanceof UserNotificationBackend ? ((UserNotificationBackend) notification).parameters : null;
                if (parameters != null) {
                    AppDatabase.getDaoSession().getNotificationParametersDao().insertOrReplace(
                            new NotificationParameters(notification.getId(), parameters.activity_id, parameters.activity));
                }
            }
        }
    }

    /** How many stored notifications came after the given time. */
    public static long countSince(Date since) {
        return AppDatabase.getDaoSession().getUserNotificationDao().queryBuilder()
                .where(UserNotificationDao.Properties.Created_at.gt(since)).count();
    }

    // The launcher badge shows the notifications since the last visit
    public static long computeBadgeCount(Date lastVisit) {
        return countSince(lastVisit);
    }

    /** The unread notifications change places among themselves in reverse order; read ones keep theirs. */
    public static List<UserNotification> reverseUnreadNotificationsOrder(Resources resources, List<UserNotification> notifications) {
        List<UserNotification> result = new ArrayList<>(notifications);
        List<Integer> unreadPositions = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            if (!isRead(result.get(i))) {
                unreadPositions.add(i);
            }
        }
        for (int i = 0, j = unreadPositions.size() - 1; i < j; i++, j--) {
            UserNotification first = result.get(unreadPositions.get(i));
            result.set(unreadPositions.get(i), result.get(unreadPositions.get(j)));
            result.set(unreadPositions.get(j), first);
        }
        return result;
    }

    private static boolean isRead(UserNotification notification) {
        if (notification.getId() == null) {
            return false;
        }
        NotificationStatus status = AppDatabase.getDaoSession().getNotificationStatusDao().load(notification.getId());
        return status != null && Boolean.TRUE.equals(status.getRead());
    }
}
