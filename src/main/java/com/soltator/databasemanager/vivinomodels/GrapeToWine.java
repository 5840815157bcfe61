/*
 * Holds one GRAPE_TO_WINE row pairing a GRAPE_ID with a WINE_ID under its own id. GrapeDao joins
 * on this table to list a wine's grapes, matching GRAPE_ID to Grape's id and filtering on WINE_ID.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table GRAPE_TO_WINE.
 */
public class GrapeToWine {

    private Long id;
    private Long grapeId;
    private Long wineId;

    public GrapeToWine() {
    }

    public GrapeToWine(Long id) {
        this.id = id;
    }

    public GrapeToWine(Long id, Long grapeId, Long wineId) {
        this.id = id;
        this.grapeId = grapeId;
        this.wineId = wineId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getGrapeId() {
        return grapeId;
    }

    public void setGrapeId(Long grapeId) {
        this.grapeId = grapeId;
    }

    public Long getWineId() {
        return wineId;
    }

    public void setWineId(Long wineId) {
        this.wineId = wineId;
    }
}
