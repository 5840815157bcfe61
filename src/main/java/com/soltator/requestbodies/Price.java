package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * The price part of a request body, copied from the locally stored price.
 */
public class Price implements Serializable {
    public Double amount;
    public Integer bottle_quantity;
    public String currency;

    public Price() {
    }

    public Price(com.soltator.databasemanager.vivinomodels.Price price) {
        this.amount = price.getAmount();
        this.bottle_quantity = price.getBottle_quantity();
        this.currency = price.getCurrency();
    }
}
