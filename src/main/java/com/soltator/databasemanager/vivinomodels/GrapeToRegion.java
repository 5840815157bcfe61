/*
 * Holds one GRAPE_TO_REGION row pairing a GRAPE_ID with a REGION_ID under its own id. Fields are
 * boxed so a NULL column maps to null, and GrapeToRegionDao fills and reads them.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table GRAPE_TO_REGION.
 */
public class GrapeToRegion {

    /**
     * A null id on insert means SQLite assigns the row id.
     */
    private Long id;
    private Long grapeId;
    private Long regionId;

    public GrapeToRegion() {
    }

    public GrapeToRegion(Long id) {
        this.id = id;
    }

    public GrapeToRegion(Long id, Long grapeId, Long regionId) {
        this.id = id;
        this.grapeId = grapeId;
        this.regionId = regionId;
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

    public Long getRegionId() {
        return regionId;
    }

    public void setRegionId(Long regionId) {
        this.regionId = regionId;
    }
}
