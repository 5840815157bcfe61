package com.soltator.jsonModels;

import java.io.Serializable;

/**
 * One bottle line of a box preview: the price it is bought at and how many.
 */
public class IxdaTixItem implements Serializable {
    public long price_id;
    public int quantity;

    public IxdaTixItem() {
    }

    public IxdaTixItem(long priceId, int quantity) {
        this.price_id = priceId;
        this.quantity = quantity;
    }
}
