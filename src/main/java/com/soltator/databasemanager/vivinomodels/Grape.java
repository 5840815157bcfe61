/*
 * Holds one GRAPE row as mutable boxed fields, which GrapeDao fills from a cursor and reads when
 * binding insert or update statements. Every field may be null, and a null maps to a database NULL
 * in both directions.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table GRAPE.
 */
public class Grape {

    /**
     * Primary key; when it is null at insert, GrapeDao sets it to the row id SQLite assigns.
     */
    private Long id;
    private String name;
    private String seo_name;
    private Integer wines_count;
    /**
     * Stored as INTEGER 1 or 0, and any non-zero stored value reads back as true.
     */
    private Boolean has_detailed_info;

    public Grape() {
    }

    public Grape(Long id) {
        this.id = id;
    }

    public Grape(Long id, String name, String seo_name, Integer wines_count, Boolean has_detailed_info) {
        this.id = id;
        this.name = name;
        this.seo_name = seo_name;
        this.wines_count = wines_count;
        this.has_detailed_info = has_detailed_info;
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

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }

    public Boolean getHas_detailed_info() {
        return has_detailed_info;
    }

    public void setHas_detailed_info(Boolean has_detailed_info) {
        this.has_detailed_info = has_detailed_info;
    }
}
