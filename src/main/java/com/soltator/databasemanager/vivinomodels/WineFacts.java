/*
 * Entity whose only field is the nullable Long id stored in WINE_FACTS.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_FACTS.
 */
public class WineFacts {

    private Long id;

    public WineFacts() {
    }

    public WineFacts(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
