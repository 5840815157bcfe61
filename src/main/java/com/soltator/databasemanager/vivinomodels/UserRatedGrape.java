/*
 * Holds one USER_RATED_GRAPE row: a primary key, a grape id, a Float average rating and a user id,
 * all nullable, read and written through UserRatedGrapeDao.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table USER_RATED_GRAPE.
 */
public class UserRatedGrape {

    private Long id;
    public Long grapeId;
    /**
     * Null means no value is stored; UserRatedGrapeDao keeps it in a REAL column and reads it back
     * as a float.
     */
    private Float ratingsAverage;
    private Long userId;

    public UserRatedGrape() {
    }

    public UserRatedGrape(Long id) {
        this.id = id;
    }

    /**
     * Argument order matches the table columns 0 to 3 that UserRatedGrapeDao.readEntity reads.
     */
    public UserRatedGrape(Long id, Long grapeId, Float ratingsAverage, Long userId) {
        this.id = id;
        this.grapeId = grapeId;
        this.ratingsAverage = ratingsAverage;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(Long grapeId) {
        this.grapeId = grapeId;
    }

    public Float getRatingsAverage() {
        return ratingsAverage;
    }

    public void setRatingsAverage(Float ratingsAverage) {
        this.ratingsAverage = ratingsAverage;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
