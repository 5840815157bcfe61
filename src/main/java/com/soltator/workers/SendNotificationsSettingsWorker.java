/*
 * Sends one notification-delivery setting to the server in the background. The static enqueue
 * method packs the preference key, its original value, the group and type ids and the two delivery
 * flags into WorkManager input data, under a unique name built from the preference key. doWork
 * reads those values back and sends a single-item list for the current user. On success it posts
 * the server's returned list on the EventBus; otherwise it passes the key and original value to
 * a_2.m with the application instance.
 */
package com.soltator.workers;

import android.content.Context;
import android.support.v4.media.a_2;
import android.support.v4.media.d_2;

import androidx.work.Data;
import androidx.work.WorkerParameters;

import com.soltator.CoreApplication;
import com.soltator.jsonModels.Notification;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import notifications.NotificationsSettingsEvent;

import app.session.UserSession;

import retrofit2.Response;

import org.greenrobot.eventbus.EventBus;

import androidx.work.ExistingWorkPolicy;

public class SendNotificationsSettingsWorker extends ConnectedWorker {

    public SendNotificationsSettingsWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    /**
     * originalPrefValue is used only in the failure branch of doWork. The keys written here must
     * match the strings doWork reads back.
     */
    public static void enqueueNotificationsSettings(String preferenceKey, boolean originalPrefValue, int groupId, int typeId, boolean deliverEmail, boolean deliverDevice) {
        Data data = new Data.Builder()
                .putString("preference key", preferenceKey)
                .putBoolean("original value", originalPrefValue)
                .putInt("group id", groupId)
                .putInt("type id", typeId)
                .putBoolean("deliver email", deliverEmail)
                .putBoolean("deliver device", deliverDevice)
                .build();

        String name = d_2.m("SendNotificationsSettingsWorker", preferenceKey);
        // With REPLACE, pending work under the same name gives way to this request, so only the
        // latest request for one preference key is kept.
        enqueueUniqueWork(name, data, SendNotificationsSettingsWorker.class, ExistingWorkPolicy.REPLACE);
    }

    @Override
    public final Result doWork() {
        String preferenceKey = getInputData().getString("preference key");
        boolean originalPrefValue = getInputData().getBoolean("original value", false);
        // A missing id defaults to -1 and a missing flag to false. These defaults are sent as they
        // are, because only the key is checked.
        int groupId = getInputData().getInt("group id", -1);
        int typeId = getInputData().getInt("type id", -1);
        boolean deliverEmail = getInputData().getBoolean("deliver email", false);
        boolean deliverDevice = getInputData().getBoolean("deliver device", false);

        // Without the key the failure branch has nothing to pass on, so the work ends as failed
        // rather than being retried.
        if (preferenceKey == null) {
            return Result.failure();
        }

        // When the current user id is zero or below, nothing is sent and the work still reports
        // success.
        if(CoreApplication.getCurrentUserId() > 0) {
            Notification notification = new Notification();
            notification.setGroupId(groupId);
            notification.setTypeId(typeId);
            notification.setDeliverEmail(deliverEmail);
            notification.setDeliverDevice(deliverDevice);
            ArrayList<Notification> notifications = new ArrayList<>(1);
            notifications.add(notification);

            Response<List<Notification>> response = null;
            try {
                // An IOException is caught and leaves response null. That takes the same branch as
                // an unsuccessful HTTP reply, so this worker never asks for a retry.
                response = UserSession.getInstance().getRestInterface().updateUserNotificationsSettings(CoreApplication.getCurrentUserId(), notifications).execute();
            } catch (IOException e) {}
            if (response != null && response.isSuccessful()) {
                List<Notification> updatedNotifications = response.body();
                // Subscribers receive the body as Retrofit returns it, which can be null for an
                // empty successful reply.
                EventBus.getDefault().post(new NotificationsSettingsEvent(updatedNotifications));
            } else {
                a_2.m(CoreApplication.instance, preferenceKey, originalPrefValue);
            }
        }
        return Result.success();
    }
}
