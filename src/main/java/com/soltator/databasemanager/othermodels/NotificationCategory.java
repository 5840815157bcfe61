package com.soltator.databasemanager.othermodels;

/**
 * Category of a local or pushed notification; its name is the notification's category string.
 */
public enum NotificationCategory {
    RATING_REMINDER,
    RICH_PUSH_CRM,
    STREAM_ACTIVITY,
    FRIEND_JOINED,
    FOLLOW_REQUEST,
    MANUAL_MATCHING,
    // A category string this version does not know, or none
    UNKNOWN;

    /** The category a stored category string names; UNKNOWN for null or an unknown string. */
    public static NotificationCategory fromName(String name) {
        for (NotificationCategory category : values()) {
            if (category.name().equals(name)) {
                return category;
            }
        }
        return UNKNOWN;
    }
}
