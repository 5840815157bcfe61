/*
 * Holds one GRAPE_TO_CORRECTIONS row: its own id plus the GRAPE_ID and CORRECTIONS_ID it pairs.
 * All are boxed so a database NULL maps to null, and GrapeToCorrectionsDao reads and writes these
 * fields.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table GRAPE_TO_CORRECTIONS.
 */
public class GrapeToCorrections {

    /**
     * Primary key; a null id on insert is replaced by the row id SQLite assigns.
     */
    private Long id;
    private Long grapeId;
    private Long correctionsId;

    public GrapeToCorrections() {
    }

    public GrapeToCorrections(Long id) {
        this.id = id;
    }

    public GrapeToCorrections(Long id, Long grapeId, Long correctionsId) {
        this.id = id;
        this.grapeId = grapeId;
        this.correctionsId = correctionsId;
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

    public Long getCorrectionsId() {
        return correctionsId;
    }

    public void setCorrectionsId(Long correctionsId) {
        this.correctionsId = correctionsId;
    }
}
