/*
 * Holds one WINERY_STATISTICS row: a Long id key, a Float ratings_average and two Integer counts,
 * ratings_count and wines_count. The boxed types let every field be null, and WineryStatisticsDao
 * keeps a null as SQL NULL rather than 0.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINERY_STATISTICS.
 */
public class WineryStatistics {

    private Long id;
    /**
     * This Float maps to a REAL column, which stores a double; WineryStatisticsDao widens the
     * value on write and narrows it on read.
     */
    private Float ratings_average;
    private Integer ratings_count;
    private Integer wines_count;

    public WineryStatistics() {
    }

    public WineryStatistics(Long id) {
        this.id = id;
    }

    public WineryStatistics(Long id, Float ratings_average, Integer ratings_count, Integer wines_count) {
        this.id = id;
        this.ratings_average = ratings_average;
        this.ratings_count = ratings_count;
        this.wines_count = wines_count;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getRatings_average() {
        return ratings_average;
    }

    public void setRatings_average(Float ratings_average) {
        this.ratings_average = ratings_average;
    }

    public Integer getRatings_count() {
        return ratings_count;
    }

    public void setRatings_count(Integer ratings_count) {
        this.ratings_count = ratings_count;
    }

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }
}
