/*
 * Holds one USER_RATED_REGION row: a primary key, a Float average rating, a region id and a user
 * id, all nullable, read and written through UserRatedRegionDao.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table USER_RATED_REGION.
 */
public class UserRatedRegion {

    private Long id;
    /**
     * Null means no rating is stored; it is kept in a REAL column and read back as a float.
     */
    private Float ratingsAverage;
    public Long regionId;
    private Long userId;

    public UserRatedRegion() {
    }

    public UserRatedRegion(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow the column order 0 to 3, the order in which UserRatedRegionDao.readEntity
     * passes them.
     */
    public UserRatedRegion(Long id, Float ratingsAverage, Long regionId, Long userId) {
        this.id = id;
        this.ratingsAverage = ratingsAverage;
        this.regionId = regionId;
        this.userId = userId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getRatingsAverage() {
        return ratingsAverage;
    }

    public void setRatingsAverage(Float ratingsAverage) {
        this.ratingsAverage = ratingsAverage;
    }

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }
}
