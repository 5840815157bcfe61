/*
 * Holds one GRAPE_TO_VINTAGE row pairing a GRAPE_ID with a VINTAGE_ID under its own id. GrapeDao
 * joins on this table, matching GRAPE_ID to Grape's id, to list a vintage's grapes.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table GRAPE_TO_VINTAGE.
 */
public class GrapeToVintage {

    /**
     * Null on insert lets SQLite assign the row id.
     */
    private Long id;
    private Long grapeId;
    private Long vintageId;

    public GrapeToVintage() {
    }

    public GrapeToVintage(Long id) {
        this.id = id;
    }

    public GrapeToVintage(Long id, Long grapeId, Long vintageId) {
        this.id = id;
        this.grapeId = grapeId;
        this.vintageId = vintageId;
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

    public Long getVintageId() {
        return vintageId;
    }

    public void setVintageId(Long vintageId) {
        this.vintageId = vintageId;
    }
}
