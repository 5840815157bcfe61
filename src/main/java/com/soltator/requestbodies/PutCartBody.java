/*
 * A plain cart-update body. The seven-argument constructor sets each field once, in the order
 * coupon, country, state, ice pack, zip, carrier, pickup.
 */
package com.soltator.requestbodies;

import java.io.Serializable;

/**
 * Body of a cart update: coupon, shipping place, ice pack and the chosen carrier or pickup.
 */
public class PutCartBody implements Serializable {
    public String coupon_code;
    public String shipping_country;
    public String shipping_state;
    /**
     * A primitive, so a body from the empty constructor sends false rather than nothing, while
     * every String field stays null.
     */
    public boolean ice_pack;
    public String shipping_zip;
    public String carrier_service_system_id;
    public String pickup_location_id;

    public PutCartBody() {
    }

    /**
     * The arguments are positional, and shippingZip comes after icePack, so the String values must
     * be passed in exactly this order.
     */
    public PutCartBody(String couponCode, String shippingCountry, String shippingState, boolean icePack, String shippingZip,
            String carrierServiceSystemId, String pickupLocationId) {
        this.coupon_code = couponCode;
        this.shipping_country = shippingCountry;
        this.shipping_state = shippingState;
        this.ice_pack = icePack;
        this.shipping_zip = shippingZip;
        this.carrier_service_system_id = carrierServiceSystemId;
        this.pickup_location_id = pickupLocationId;
    }
}
