/*
 * Holds one ranking row: a numeric id and two RankingItem values, global and region. Either value
 * may be null. VintageRankingDao stores them as JSON text and rebuilds them when it reads a row.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.RankingItem;

/**
 * Row of table VINTAGE_RANKING.
 */
public class VintageRanking {

    /**
     * Stays null until the row is inserted, when the DAO writes the assigned rowId here.
     */
    private Long id;
    private RankingItem global;
    private RankingItem region;

    public VintageRanking() {
    }

    public VintageRanking(Long id) {
        this.id = id;
    }

    public VintageRanking(Long id, RankingItem global, RankingItem region) {
        this.id = id;
        this.global = global;
        this.region = region;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public RankingItem getGlobal() {
        return global;
    }

    public void setGlobal(RankingItem global) {
        this.global = global;
    }

    public RankingItem getRegion() {
        return region;
    }

    public void setRegion(RankingItem region) {
        this.region = region;
    }
}
