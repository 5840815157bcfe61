/*
 * Holds one WINE_STYLE_LEVEL row as a mutable bean of nullable wrapper values. WineStyleLevelDao
 * fills it from a cursor and reads it back when binding insert or update statements.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_STYLE_LEVEL.
 */
public class WineStyleLevel {

    private Long id;
    private String name;
    /**
     * Stays null when the column is NULL. It is an Integer rather than an int so that a missing
     * value survives a round trip.
     */
    private Integer thresholds_ratings_count;

    public WineStyleLevel() {
    }

    public WineStyleLevel(Long id) {
        this.id = id;
    }

    public WineStyleLevel(Long id, String name, Integer thresholds_ratings_count) {
        this.id = id;
        this.name = name;
        this.thresholds_ratings_count = thresholds_ratings_count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getThresholds_ratings_count() {
        return thresholds_ratings_count;
    }

    public void setThresholds_ratings_count(Integer thresholds_ratings_count) {
        this.thresholds_ratings_count = thresholds_ratings_count;
    }
}
