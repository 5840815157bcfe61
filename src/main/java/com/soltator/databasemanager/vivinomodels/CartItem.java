/*
 * Holds one CART_ITEM row in memory: a nullable Long id, which stays null until a row key is
 * assigned.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table CART_ITEM.
 */
public class CartItem {

    private Long id;

    public CartItem() {
    }

    public CartItem(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
