/*
 * Holds one CELLAR_HISTORY row in memory, with only a nullable Long id that remains null until a
 * key is assigned.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table CELLAR_HISTORY.
 */
public class CellarHistory {

    private Long id;

    public CellarHistory() {
    }

    public CellarHistory(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
