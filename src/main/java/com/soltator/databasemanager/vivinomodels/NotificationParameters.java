/*
 * Holds one NOTIFICATION_PARAMETERS row in memory: a key, a numeric activity id and an activity
 * kind as an enum value. NotificationParametersDao fills it from cursors and reads it back through
 * the getters when binding statements.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.NotificationActivityType;

/**
 * Row of table NOTIFICATION_PARAMETERS.
 */
public class NotificationParameters {

    /**
     * Key of the row; while it is null an insert lets SQLite pick the value, and the DAO then
     * writes that rowid back here.
     */
    private Long id;
    private Long activity_id;
    private NotificationActivityType activity;

    public NotificationParameters() {
    }

    public NotificationParameters(Long id) {
        this.id = id;
    }

    public NotificationParameters(Long id, Long activity_id, NotificationActivityType activity) {
        this.id = id;
        this.activity_id = activity_id;
        this.activity = activity;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActivity_id() {
        return activity_id;
    }

    public void setActivity_id(Long activity_id) {
        this.activity_id = activity_id;
    }

    public NotificationActivityType getActivity() {
        return activity;
    }

    public void setActivity(NotificationActivityType activity) {
        this.activity = activity;
    }
}
