/*
 * Holds one NOTIFICATION_STATUS row, a key plus a nullable read flag, and can save its own changes
 * through the NotificationStatusDao of the application's DAO session.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table NOTIFICATION_STATUS.
 */
public class NotificationStatus {

    private Long id;
    private Boolean read;

    public NotificationStatus() {
    }

    public NotificationStatus(Long id) {
        this.id = id;
    }

    public NotificationStatus(Long id, Boolean read) {
        this.id = id;
        this.read = read;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getRead() {
        return read;
    }

    public void setRead(Boolean read) {
        this.read = read;
    }

    // Writes this row back to its table.
    public void update() {
        // The DAO locates the row by id, since its getKey returns getId, so id must be set for the
        // write to reach a stored row.
        app.database.AppDatabase.getDaoSession().getNotificationStatusDao().update(this);
    }
}
