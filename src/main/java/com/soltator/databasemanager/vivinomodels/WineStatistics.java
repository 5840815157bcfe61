/*
 * Plain holder for one WINE_STATISTICS row: a nullable Long id and a nullable Float average
 * rating. WineStatisticsDao fills it and reads it through the constructors and accessors, and a
 * null in either field stands for SQL NULL in that column.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_STATISTICS.
 */
public class WineStatistics {

    private Long id;
    private Float ratings_average;

    public WineStatistics() {
    }

    public WineStatistics(Long id) {
        this.id = id;
    }

    public WineStatistics(Long id, Float ratings_average) {
        this.id = id;
        this.ratings_average = ratings_average;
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
}
