/*
 * Holds one FOLLOWING_REVIEW row: a nullable key id plus reviewId and wineId. The two ids are
 * plain Long values rather than loaded objects, and nothing here checks that matching rows exist;
 * FollowingReviewDao copies all three fields to and from the table.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table FOLLOWING_REVIEW.
 */
public class FollowingReview {

    private Long id;
    private Long reviewId;
    private Long wineId;

    public FollowingReview() {
    }

    public FollowingReview(Long id) {
        this.id = id;
    }

    public FollowingReview(Long id, Long reviewId, Long wineId) {
        this.id = id;
        this.reviewId = reviewId;
        this.wineId = wineId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getReviewId() {
        return reviewId;
    }

    public void setReviewId(Long reviewId) {
        this.reviewId = reviewId;
    }

    public Long getWineId() {
        return wineId;
    }

    public void setWineId(Long wineId) {
        this.wineId = wineId;
    }
}
