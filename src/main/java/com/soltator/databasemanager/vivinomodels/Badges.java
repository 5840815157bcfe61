/*
 * Holds only the id of a BADGES row.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table BADGES.
 */
public class Badges {

    private Long id;

    public Badges() {
    }

    public Badges(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
