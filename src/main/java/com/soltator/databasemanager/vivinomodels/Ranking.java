/*
 * Holds one RANKING row of an id and three integer rank values, with no relations. A DaoSession
 * attached through __setDaoSession supplies the RankingDao that delete uses.
 */
package com.soltator.databasemanager.vivinomodels;

import org.greenrobot.greendao.DaoException;

/**
 * Row of table RANKING.
 */
public class Ranking {

    private Long id;
    private Integer current_rank;
    private Integer previous_rank;
    /**
     * Public, so it can be read and written directly as well as through getRank and setRank.
     */
    public Integer rank;

    /** Used to resolve relations */
    private transient DaoSession daoSession;
    /** Used for active entity operations. */
    private transient RankingDao myDao;

    public Ranking() {
    }

    public Ranking(Long id) {
        this.id = id;
    }

    public Ranking(Long id, Integer current_rank, Integer previous_rank, Integer rank) {
        this.id = id;
        this.current_rank = current_rank;
        this.previous_rank = previous_rank;
        this.rank = rank;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
        // A null session clears myDao, after which delete throws DaoException.
        myDao = daoSession != null ? daoSession.getRankingDao() : null;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getCurrent_rank() {
        return current_rank;
    }

    public void setCurrent_rank(Integer current_rank) {
        this.current_rank = current_rank;
    }

    public Integer getPrevious_rank() {
        return previous_rank;
    }

    public void setPrevious_rank(Integer previous_rank) {
        this.previous_rank = previous_rank;
    }

    public Integer getRank() {
        return rank;
    }

    public void setRank(Integer rank) {
        this.rank = rank;
    }

    /** Convenient call for AbstractDao#delete. Entity must be attached to an entity context. */
    public void delete() {
        // Throws while detached, i.e. before a DAO has attached the entity or after a null session
        // was set.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }
}
