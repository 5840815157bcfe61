/*
 * A purchase order with its full price breakdown: items, tax, coupon discount, shipping and
 * totals, plus carrier, status and payment confirmation URL.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.CarrierService;
import java.io.Serializable;
import java.util.Currency;
import java.util.Date;
import java.util.List;

public class PurchaseOrderFull implements Serializable {
    public boolean allows_shipping_upgrade;
    public boolean can_update_shipping_address;
    public CarrierService carrier;
    /**
     * The money fields are primitive doubles, so they read 0 when never assigned.
     */
    public double coupon_discount_sum;
    public double coupon_discount_tax;
    public Date created_at;
    public Currency currency_code;
    public long id;
    public List<com.soltator.jsonModels.PurchaseItem> items;
    /**
     * Unlike the other sums, the shipping sum is a string.
     */
    public String items_shipping_sum;
    public boolean items_tax_included;
    public double items_tax_sum;
    public double items_total_sum;
    public String pay_confirm_url;
    public com.soltator.jsonModels.Shipping shipping;
    public double shipping_tax;
    public com.soltator.jsonModels.Status status;
}
