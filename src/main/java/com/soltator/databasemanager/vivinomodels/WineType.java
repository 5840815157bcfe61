/*
 * Holds one WINE_TYPE row, an id and a name, as nullable values that WineTypeDao copies to and
 * from its table.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_TYPE.
 */
public class WineType {

    private Long id;
    private String name;

    public WineType() {
    }

    public WineType(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the ID, NAME column order read by WineTypeDao.
     */
    public WineType(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
