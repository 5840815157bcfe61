/*
 * Holds one WINERY_GROUP row whose only field is a nullable Long id, which WineryGroupDao reads
 * and writes.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINERY_GROUP.
 */
public class WineryGroup {

    private Long id;

    public WineryGroup() {
    }

    public WineryGroup(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
