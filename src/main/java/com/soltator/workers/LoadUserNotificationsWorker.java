package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;

import java.io.IOException;
import java.util.Date;
import java.util.List;

import cx.BadgeCounter;
import cx.BadgeException;

import app.ui2.NotificationHelper;

import uo.UnreadCountEvent;

import app.session.UserSession;

import z20.ApiResponse;

/**
 * Refreshes the stored notifications, resets the unread counter and updates the launcher badge.
 */
public class LoadUserNotificationsWorker extends ConnectedWorker {

    public LoadUserNotificationsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            UserSession.getInstance();
            ApiResponse response = UserSession.getApiService().getUserNotifications(CoreApplication.getUserId(), 0L, 50).execute();
            if (response.isSuccessful()) {
                NotificationHelper.updateNotifications(getApplicationContext().getResources(), (List) response.body);
                // The unread count is reset only after a successful fetch.
                CoreApplication.instance.getWinePreferences().edit().putInt("unread_notifications", 0).apply();
                NotificationHelper.computeBadgeCount(new Date(CoreApplication.instance.getWinePreferences().getLong("last_visit_to_notifications", 0)));
                // Counts against the last visit to notifications, or from time 0 if none was
                // stored. The result is cast to int.
                int badgeCount = (int) NotificationHelper.computeBadgeCount(new Date(CoreApplication.instance.getWinePreferences().getLong("last_visit_to_notifications", 0)));
                // A badge that cannot be applied does not change the worker result.
                try {
                    BadgeCounter.applyCount(CoreApplication.instance, badgeCount);
                } catch (BadgeException e) {
                    // A badge that cannot be shown is ignored.
                    Log.isLoggable("ShortcutBadger", 3);
                }
                a20.b_2.b().g(new UnreadCountEvent(-1L));
            }
        } catch (IOException e) {
            Log.e("LoadUserNotificationsWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
