package com.soltator.databasemanager.othermodels;

/**
 * Source of a price: a user's own price, the market, or a merchant offer.
 */
public enum PriceAvailabilityType {
    user,
    market,
    vc,
    xdo
}
