/*
 * Holds one ITEM_COUNT row, whose only field is a nullable Long id that serves as its key.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table ITEM_COUNT.
 */
public class ItemCount {

    private Long id;

    public ItemCount() {
    }

    public ItemCount(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
