/*
 * Body of a purchase order request: payment, shipping, an optional coupon code, the confirmation
 * URL and the total the buyer saw.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class PurchaseOrderBody implements Serializable {
    public String coupon_code;
    public String pay_confirm_url;
    public com.soltator.jsonModels.Payment payment;
    /**
     * BigDecimal holds the seen total without binary rounding.
     */
    public BigDecimal seen_total;
    public com.soltator.jsonModels.Shipping shipping;
    // The buyer's delivery note, as typed
    public String shipping_instructions;
}
