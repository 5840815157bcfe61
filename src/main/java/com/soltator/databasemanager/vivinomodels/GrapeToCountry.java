/*
 * Holds one GRAPE_TO_COUNTRY row, which has only its id; GrapeToCountryDao reads and writes it.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table GRAPE_TO_COUNTRY.
 */
public class GrapeToCountry {

    private Long id;

    public GrapeToCountry() {
    }

    public GrapeToCountry(Long id) {
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
