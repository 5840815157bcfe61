/*
 * Holds one MATCH_PERCENTAGE row as an id, a nullable Float percentage and a status string, which
 * MatchPercentageDao fills from a cursor and reads back when binding statements.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table MATCH_PERCENTAGE.
 */
public class MatchPercentage {

    private Long id;
    public Float matchPercentage;
    private String status;

    public MatchPercentage() {
    }

    /**
     * Leaves matchPercentage and status null, which the DAO writes as SQL NULL.
     */
    public MatchPercentage(Long id) {
        this.id = id;
    }

    public MatchPercentage(Long id, Float matchPercentage, String status) {
        this.id = id;
        this.matchPercentage = matchPercentage;
        this.status = status;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getMatchPercentage() {
        return matchPercentage;
    }

    public void setMatchPercentage(Float matchPercentage) {
        this.matchPercentage = matchPercentage;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
