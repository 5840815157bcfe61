/*
 * A purchase order as listed: its id, merchant, line items with totals, billing and shipping, an
 * optional pickup location, status and creation date.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.MerchantBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import java.io.Serializable;
import java.util.List;

public class PurchaseOrder implements Serializable {
    public com.soltator.jsonModels.Billing billing;
    public boolean can_update_shipping_address;
    /**
     * Currency is a plain code string here, whereas PurchaseOrderFull holds a Currency.
     */
    public String currency_code;
    public String id;
    public List<com.soltator.jsonModels.PurchaseItem> items;
    public boolean items_tax_included;
    public Double items_total_sum;
    public int items_units_sum;
    public MerchantBackend merchant;
    public com.soltator.jsonModels.OrderType order_type;
    public PickupLocation pickup_location_details;
    public com.soltator.jsonModels.Shipping shipping;
    public com.soltator.jsonModels.Status status;
    public com.soltator.jsonModels.PurchaseOrder.Tokens tokens;
    public java.util.Date created_at;

    /**
     * Its one field is named Cancelled, the same as the Status constant of that name.
     */
    public static class Tokens implements Serializable {
        public String Cancelled;
    }
}
