/*
 * Holds only the id of an AWARD row; the key is the row's whole content.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table AWARD.
 */
public class Award {

    private Long id;

    public Award() {
    }

    public Award(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
