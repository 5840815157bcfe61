/*
 * Holds one COMMUNITY_REVIEW row in memory: a nullable Long id and a nullable Long wineId. The
 * two-argument constructor fills both in column order, as CommunityReviewDao.readEntity does.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table COMMUNITY_REVIEW.
 */
public class CommunityReview {

    private Long id;
    private Long wineId;

    public CommunityReview() {
    }

    public CommunityReview(Long id) {
        this.id = id;
    }

    public CommunityReview(Long id, Long wineId) {
        this.id = id;
        this.wineId = wineId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWineId() {
        return wineId;
    }

    public void setWineId(Long wineId) {
        this.wineId = wineId;
    }
}
