/*
 * Holds one statistics row: a nullable id, an average rating as Float, a rating count as Integer
 * and a StatisticsStatus value. VintageStatisticsDao stores the status by its enum constant name
 * and reads it back with valueOf.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table VINTAGE_STATISTICS.
 */
public class VintageStatistics {

    private Long id;
    /**
     * Kept as a Float; the DAO widens it to a double when binding and narrows the stored REAL back
     * to a float when reading.
     */
    private Float ratings_average;
    private Integer ratings_count;
    /**
     * Persisted as the text of the constant's name, so renaming a StatisticsStatus constant stops
     * existing rows from reading back.
     */
    private StatisticsStatus status;

    public VintageStatistics() {
    }

    public VintageStatistics(Long id) {
        this.id = id;
    }

    public VintageStatistics(Long id, Float ratings_average, Integer ratings_count, StatisticsStatus status) {
        this.id = id;
        this.ratings_average = ratings_average;
        this.ratings_count = ratings_count;
        this.status = status;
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

    public StatisticsStatus getStatus() {
        return status;
    }

    public void setStatus(StatisticsStatus status) {
        this.status = status;
    }
}
