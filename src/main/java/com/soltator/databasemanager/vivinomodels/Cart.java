/*
 * Holds only the id of a CART row.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table CART.
 */
public class Cart {

    private Long id;

    public Cart() {
    }

    public Cart(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
