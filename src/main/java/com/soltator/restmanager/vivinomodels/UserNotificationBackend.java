package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationActivityType;
import com.soltator.databasemanager.vivinomodels.UserNotification;

import java.io.Serializable;

/**
 * A notification as the backend lists it; its parameters name the activity it is about.
 */
public class UserNotificationBackend extends UserNotification implements Serializable {
    public Parameters parameters;

    public static class Parameters implements Serializable {
        public long activity_id;
        public NotificationActivityType activity;
    }
}
