/*
 * Holds one TOP_LIST row and loads its author lazily. author_id is the key into the User table.
 * getLocalAuthor loads that user through the session's UserDao on first use, or after author_id
 * changes. setLocalAuthor writes the user's id back into author_id. A load needs the session that
 * TopListDao attaches. The class has no update() of its own, so changes are saved through the DAO.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table TOP_LIST.
 */
public class TopList {

    private Long id;
    private Integer level;
    private String name;
    private String seo_name;
    private Long author_id;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient TopListDao myDao;

    private User localAuthor;
    /**
     * The author_id value that the cached localAuthor belongs to. When it differs from the current
     * author_id, the next access reloads.
     */
    private transient Long localAuthor__resolvedKey;

    public TopList() {
    }

    public TopList(Long id) {
        this.id = id;
    }

    public TopList(Long id, Integer level, String name, String seo_name, Long author_id) {
        this.id = id;
        this.level = level;
        this.name = name;
        this.seo_name = seo_name;
        this.author_id = author_id;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getTopListDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public Long getAuthor_id() {
        return author_id;
    }

    public void setAuthor_id(Long author_id) {
        this.author_id = author_id;
    }

    /** To-one relationship, resolved on first access. */
    public User getLocalAuthor() {
        Long __key = this.author_id;
        // Example: after a load for author_id 7, setting author_id to 8 makes the keys differ, and
        // the next call loads user 8. While author_id is null the check always reloads.
        if (localAuthor__resolvedKey == null || !localAuthor__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            UserDao targetDao = daoSession.getUserDao();
            User localAuthorNew = targetDao.load(__key);
            // The load runs outside the lock; only the two cache fields are swapped together.
            synchronized (this) {
                localAuthor = localAuthorNew;
                localAuthor__resolvedKey = __key;
            }
        }
        return localAuthor;
    }

    public void setLocalAuthor(User localAuthor) {
        synchronized (this) {
            this.localAuthor = localAuthor;
            // A user whose id is null also clears author_id, so the next getter call goes to the
            // DAO.
            author_id = localAuthor == null ? null : localAuthor.getId();
            localAuthor__resolvedKey = author_id;
        }
    }
}
