/*
 * Holds one DRINKING_WINDOW row: a nullable key id plus nullable start_year and end_year integers,
 * which DrinkingWindowDao copies to and from the table. Nothing here ties the two years together,
 * so end_year may be below start_year, or either may be absent.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table DRINKING_WINDOW.
 */
public class DrinkingWindow {

    private Long id;
    private Integer end_year;
    private Integer start_year;

    public DrinkingWindow() {
    }

    public DrinkingWindow(Long id) {
        this.id = id;
    }

    public DrinkingWindow(Long id, Integer end_year, Integer start_year) {
        this.id = id;
        this.end_year = end_year;
        this.start_year = start_year;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Integer getEnd_year() {
        return end_year;
    }

    public void setEnd_year(Integer end_year) {
        this.end_year = end_year;
    }

    public Integer getStart_year() {
        return start_year;
    }

    public void setStart_year(Integer start_year) {
        this.start_year = start_year;
    }
}
