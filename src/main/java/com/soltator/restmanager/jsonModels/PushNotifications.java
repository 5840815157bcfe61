/*
 * Wraps a list of push notifications. Each Notification carries a category, a user id, a related
 * object id, a message and a numeric type id, plus optional Parameters with a url, a title, an
 * image url and call-to-action text and url.
 */
package com.soltator.restmanager.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class PushNotifications implements Serializable {
    public ArrayList<Notification> notifications;

    /**
     * Stores the given list reference itself, not a copy.
     */
    public PushNotifications(ArrayList<Notification> notifications) {
        this.notifications = notifications;
    }

    public PushNotifications() {
    }

    public static class Parameters implements Serializable {
        public String url;
        public String title;
        public String ctaUrl;
        public String ctaText;
        public String imageUrl;
    }

    public static class Notification implements Serializable {
        public String category;
        public Long userId;
        public String relatedObjectId;
        public String message;
        /**
         * Primitive int, so it is 0 when the JSON omits it.
         */
        public int userNotificationTypeId;

        public Parameters parameters;

        public Notification(Parameters parameters) {
            this.parameters = parameters;
        }

        public Notification() {
        }
    }
}
