/*
 * Holds the prefill values for billing and shipping, both of the same PrefillBase type. The
 * getters and setters only read and write the public fields, so either way of access sees the same
 * values.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class Prefill implements Serializable {
    public com.soltator.jsonModels.address.PrefillBase billing;
    public com.soltator.jsonModels.address.PrefillBase shipping;

    public Prefill() {
    }

    public com.soltator.jsonModels.address.PrefillBase getBilling() {
        return billing;
    }

    public void setBilling(PrefillBase billing) {
        this.billing = billing;
    }

    public com.soltator.jsonModels.address.PrefillBase getShipping() {
        return shipping;
    }

    public void setShipping(PrefillBase shipping) {
        this.shipping = shipping;
    }
}
