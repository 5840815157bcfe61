package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table VIEW_TO_ACTIVITY.
 */
public class ViewToActivity {

    private Long id;
    private Long activityId;
    private Integer view;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient ViewToActivityDao myDao;

    public ViewToActivity() {
    }

    public ViewToActivity(Long id) {
        this.id = id;
    }

    public ViewToActivity(Long id, Long activityId, Integer view) {
        this.id = id;
        this.activityId = activityId;
        this.view = view;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getViewToActivityDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getActivityId() {
        return activityId;
    }

    public void setActivityId(Long activityId) {
        this.activityId = activityId;
    }

    public Integer getView() {
        return view;
    }

    public void setView(Integer view) {
        this.view = view;
    }

    /** Convenient call for AbstractDao#update. Entity must be attached to an entity context. */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.update(this);
    }

    /** Where an activity was shown; its number is the value of the VIEW column. */
    public enum ViewType {
        FEED(0),
        USER(1);

        private final int number;

        ViewType(int number) {
            this.number = number;
        }

        public int number() {
            return number;
        }
    }
}
