/*
 * Holds only a nullable Long id, the single column of the VINTAGE_REVIEW table.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table VINTAGE_REVIEW.
 */
public class VintageReview {

    private Long id;

    public VintageReview() {
    }

    public VintageReview(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
