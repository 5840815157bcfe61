/*
 * Holds one USER_NOTIFICATION row and loads its three related objects on demand through the
 * DaoSession that UserNotificationDao attaches. related_user_id links to a User, while
 * NotificationParameters and NotificationStatus are looked up by this notification's own id. Each
 * relation caches the loaded object together with the key it was loaded for, and reloads when the
 * current key differs. A relation getter called before a session is attached throws DaoException.
 */
package com.soltator.databasemanager.vivinomodels;

import java.util.Date;
import org.greenrobot.greendao.DaoException;

/**
 * Row of table USER_NOTIFICATION.
 */
public class UserNotification {

    /**
     * Primary key; null until the row is inserted, after which UserNotificationDao writes the
     * SQLite row id here. It is also the key used to load NotificationParameters and
     * NotificationStatus.
     */
    private Long id;
    private java.util.Date created_at;
    private String category;
    private String formattedMessage;
    private String largeIcon;
    /**
     * Foreign key into the User table; getRelatedUser compares it with relatedUser__resolvedKey to
     * decide whether its cached User is still current.
     */
    private Long related_user_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient UserNotificationDao myDao;

    /**
     * Cached User and the related_user_id it was loaded for; a null resolved key means nothing has
     * been loaded yet.
     */
    private User relatedUser;
    private transient Long relatedUser__resolvedKey;

    /**
     * Cached parameters and the id they were resolved for; unlike relatedUser, the lookup key is
     * this notification's own id.
     */
    private NotificationParameters notificationParameters;
    private transient Long notificationParameters__resolvedKey;

    private NotificationStatus notificationStatus;
    private transient Long notificationStatus__resolvedKey;

    public UserNotification() {
    }

    public UserNotification(Long id) {
        this.id = id;
    }

    public UserNotification(Long id, java.util.Date created_at, String category, String formattedMessage, String largeIcon, Long related_user_id) {
        this.id = id;
        this.created_at = created_at;
        this.category = category;
        this.formattedMessage = formattedMessage;
        this.largeIcon = largeIcon;
        this.related_user_id = related_user_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // Passing null detaches both the session and the DAO, after which the relation getters
        // throw.
        myDao = daoSession != null ? daoSession.getUserNotificationDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public java.util.Date getCreated_at() {
        return created_at;
    }

    public void setCreated_at(java.util.Date created_at) {
        this.created_at = created_at;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getFormattedMessage() {
        return formattedMessage;
    }

    public void setFormattedMessage(String formattedMessage) {
        this.formattedMessage = formattedMessage;
    }

    public String getLargeIcon() {
        return largeIcon;
    }

    public void setLargeIcon(String largeIcon) {
        this.largeIcon = largeIcon;
    }

    public Long getRelated_user_id() {
        return related_user_id;
    }

    public void setRelated_user_id(Long related_user_id) {
        this.related_user_id = related_user_id;
    }

    /** To-one relationship, resolved on first access. */
    public User getRelatedUser() {
        Long __key = this.related_user_id;
        // Example: with related_user_id 7 and a resolved key of 7, the cached User is returned;
        // after setRelated_user_id(8) the keys differ and User 8 is loaded.
        if (relatedUser__resolvedKey == null || !relatedUser__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User relatedUserNew = targetDao.load(__key);
            // The load runs outside the lock; only the two cache fields are written together, so
            // another thread never sees a User paired with a different key.
            synchronized (this) {
                relatedUser = relatedUserNew;
                relatedUser__resolvedKey = __key;
            }
        }
        return relatedUser;
    }

    public void setRelatedUser(User relatedUser) {
        synchronized (this) {
            this.relatedUser = relatedUser;
            // Keeps the foreign key in step with the object and marks it resolved, so the next
            // getRelatedUser call returns it without a database load; null clears both.
            related_user_id = relatedUser == null ? null : relatedUser.getId();
            relatedUser__resolvedKey = related_user_id;
        }
    }

    /** To-one relationship, resolved on first access. */
    public NotificationParameters getNotificationParameters() {
        Long __key = this.id;
        if (notificationParameters__resolvedKey == null || !notificationParameters__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationParametersDao targetDao = daoSession.getNotificationParametersDao();
            NotificationParameters notificationParametersNew = targetDao.load(__key);
            synchronized (this) {
                notificationParameters = notificationParametersNew;
                notificationParameters__resolvedKey = __key;
            }
        }
        return notificationParameters;
    }

    public void setNotificationParameters(NotificationParameters notificationParameters) {
        synchronized (this) {
            this.notificationParameters = notificationParameters;
            // The resolved key becomes the given object's id, so the cache is kept only while that
            // id equals this notification's id; otherwise the next getNotificationParameters call
            // reloads by this id.
            notificationParameters__resolvedKey = notificationParameters == null ? null : notificationParameters.getId();
        }
    }

    /** To-one relationship, resolved on first access. */
    public NotificationStatus getNotificationStatus() {
        Long __key = this.id;
        if (notificationStatus__resolvedKey == null || !notificationStatus__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            NotificationStatusDao targetDao = daoSession.getNotificationStatusDao();
            NotificationStatus notificationStatusNew = targetDao.load(__key);
            synchronized (this) {
                notificationStatus = notificationStatusNew;
                notificationStatus__resolvedKey = __key;
            }
        }
        return notificationStatus;
    }

    public void setNotificationStatus(NotificationStatus notificationStatus) {
        synchronized (this) {
            this.notificationStatus = notificationStatus;
            notificationStatus__resolvedKey = notificationStatus == null ? null : notificationStatus.getId();
        }
    }
}
