/*
 * Holds one VINTAGE_TOP_LIST_RANKING row as a mutable pair of nullable Long values.
 * VintageTopListRankingDao fills it from cursors and binds it into statements.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table VINTAGE_TOP_LIST_RANKING.
 */
public class VintageTopListRanking {

    /**
     * Stays null until it is set, either by a caller or by the DAO after an insert.
     */
    private Long id;
    private Long topListId;

    public VintageTopListRanking() {
    }

    public VintageTopListRanking(Long id) {
        this.id = id;
    }

    public VintageTopListRanking(Long id, Long topListId) {
        this.id = id;
        this.topListId = topListId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getTopListId() {
        return topListId;
    }

    public void setTopListId(Long topListId) {
        this.topListId = topListId;
    }
}
