package com.soltator.databasemanager.othermodels;

/**
 * Kind of activity a notification points at.
 */
public enum NotificationActivityType {
    NONE,
    LIKE,
    COMMENT,
    MENTION,
    ACOMMENT
}
