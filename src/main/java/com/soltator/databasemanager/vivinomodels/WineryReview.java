/*
 * Holds one WINERY_REVIEW row: a Long id key and two Long fields, reviewId and vintageId, any of
 * which may be null, matching the three columns that WineryReviewDao creates.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINERY_REVIEW.
 */
public class WineryReview {

    private Long id;
    private Long reviewId;
    private Long vintageId;

    public WineryReview() {
    }

    public WineryReview(Long id) {
        this.id = id;
    }

    /**
     * Takes values in column order; WineryReviewDao.readEntity calls it with cursor offsets 0 to
     * 2.
     */
    public WineryReview(Long id, Long reviewId, Long vintageId) {
        this.id = id;
        this.reviewId = reviewId;
        this.vintageId = vintageId;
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

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }
}
