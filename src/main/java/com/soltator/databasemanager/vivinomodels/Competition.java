/*
 * Holds one COMPETITION row in memory: just a nullable Long id, which remains null until a row key
 * is set.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table COMPETITION.
 */
public class Competition {

    private Long id;

    public Competition() {
    }

    public Competition(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
