/*
 * Holds one MEDIAN row, made of an id, a nullable Float amount and a PriceAvailabilityType, which
 * MedianDao stores as the enum constant's name.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

/**
 * Row of table MEDIAN.
 */
public class Median {

    private Long id;
    private Float amount;
    private PriceAvailabilityType type;

    public Median() {
    }

    /**
     * Leaves amount and type null, and MedianDao writes both as SQL NULL.
     */
    public Median(Long id) {
        this.id = id;
    }

    public Median(Long id, Float amount, PriceAvailabilityType type) {
        this.id = id;
        this.amount = amount;
        this.type = type;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Float getAmount() {
        return amount;
    }

    public void setAmount(Float amount) {
        this.amount = amount;
    }

    public PriceAvailabilityType getType() {
        return type;
    }

    public void setType(PriceAvailabilityType type) {
        this.type = type;
    }
}
