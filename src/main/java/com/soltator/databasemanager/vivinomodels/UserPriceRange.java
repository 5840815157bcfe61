/*
 * Holds a single USER_PRICE_RANGE row whose only column is its Long primary key, which is null
 * until the row is inserted.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table USER_PRICE_RANGE.
 */
public class UserPriceRange {

    private Long id;

    public UserPriceRange() {
    }

    public UserPriceRange(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
