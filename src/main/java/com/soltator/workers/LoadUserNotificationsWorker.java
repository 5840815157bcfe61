/*
 * Downloads the current user's notifications and hands them to NotificationHelper. It then sets
 * the stored unread counter to zero and sets the launcher badge to a count computed from the last
 * visit to the notifications screen, and posts an UnreadCountEvent. A network failure makes
 * WorkManager retry; an unsuccessful response ends in success with nothing changed.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import me.leolin.shortcutbadger.ShortcutBadger;
import me.leolin.shortcutbadger.ShortcutBadgeException;

import app.ui2.NotificationHelper;

import uo.UnreadCountEvent;

import app.session.UserSession;

import retrofit2.Response;
import org.greenrobot.eventbus.EventBus;

public class LoadUserNotificationsWorker extends ConnectedWorker {

    public LoadUserNotificationsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            UserSession.getInstance();
            // Asks for 50 notifications starting at 0. The raw Response type means the body is
            // cast to a plain List below, with no element type check.
            Response response = UserSession.getRestInterface().getUserNotifications(CoreApplication.getCurrentUserId(), 0L, 50).execute();
            if (response.isSuccessful()) {
                NotificationHelper.updateNotifications(getApplicationContext().getResources(), (List) response.body());
                // The stored counter is reset to zero here; the badge number comes only from
                // computeBadgeCount.
                CoreApplication.instance.getWinePreferences().edit().putInt("unread_notifications", 0).apply();
                NotificationHelper.computeBadgeCount(new Date(CoreApplication.instance.getWinePreferences().getLong("last_visit_to_notifications", 0)));
                // A last-visit time missing from preferences reads as 0 milliseconds, the epoch.
                // The result is cast to int for the badge call.
                int badgeCount = (int) NotificationHelper.computeBadgeCount(new Date(CoreApplication.instance.getWinePreferences().getLong("last_visit_to_notifications", 0)));
                try {
                    ShortcutBadger.applyCountOrThrow(CoreApplication.instance, badgeCount);
                } catch (ShortcutBadgeException e) {
                    // A badge that cannot be shown is ignored.
                    Log.isLoggable("ShortcutBadger", 3);
                }
                EventBus.getDefault().post(new UnreadCountEvent(-1L));
            }
        } catch (IOException e) {
            Log.e("LoadUserNotificationsWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
