/*
 * Holds one WINE_CRITIC_REVIEW row; its nullable Long id is the only field and the key.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_CRITIC_REVIEW.
 */
public class WineCriticReview {

    private Long id;

    public WineCriticReview() {
    }

    public WineCriticReview(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
