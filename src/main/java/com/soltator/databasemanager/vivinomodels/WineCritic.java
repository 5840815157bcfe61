/*
 * Holds one WINE_CRITIC row, which consists of only its nullable Long id.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_CRITIC.
 */
public class WineCritic {

    private Long id;

    public WineCritic() {
    }

    public WineCritic(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
