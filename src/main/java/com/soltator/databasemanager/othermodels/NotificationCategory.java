package com.soltator.databasemanager.othermodels;

/**
 * Category of a local or pushed notification; its name is the notification's category string.
 */
public enum NotificationCategory {
    RATING_REMINDER,
    RICH_PUSH_CRM
}
