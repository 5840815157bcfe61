/*
 * Plain holder for one MARKET_PRICE row: a nullable id, a float amount, a PriceAvailabilityType
 * and a float discounted_from, all of which MarketPriceDao stores and reads back.
 */
package com.soltator.databasemanager.vivinomodels;

import com.soltator.databasemanager.othermodels.PriceAvailabilityType;

/**
 * Row of table MARKET_PRICE.
 */
public class MarketPrice {

    private Long id;
    /**
     * Written by MarketPriceDao to a REAL column as a double; widening a float is exact, so the
     * value reads back unchanged.
     */
    private Float amount;
    /**
     * Stored as the enum constant's name, so renaming a constant leaves rows written before the
     * rename unreadable.
     */
    private PriceAvailabilityType type;
    private Float discounted_from;

    public MarketPrice() {
    }

    public MarketPrice(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the cursor columns 0 to 3 that MarketPriceDao.readEntity passes
     * in.
     */
    public MarketPrice(Long id, Float amount, PriceAvailabilityType type, Float discounted_from) {
        this.id = id;
        this.amount = amount;
        this.type = type;
        this.discounted_from = discounted_from;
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

    public Float getDiscounted_from() {
        return discounted_from;
    }

    public void setDiscounted_from(Float discounted_from) {
        this.discounted_from = discounted_from;
    }
}
