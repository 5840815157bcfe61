/*
 * Holds one VOLUME row as a mutable id and name pair. Either value may be null, and VolumeDao sets
 * the id after an insert.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table VOLUME.
 */
public class Volume {

    private Long id;
    private String name;

    public Volume() {
    }

    public Volume(Long id) {
        this.id = id;
    }

    public Volume(Long id, String name) {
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
