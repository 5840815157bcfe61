package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.databasemanager.othermodels.Coupon;
import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Currency;
import java.util.List;

public class CartBackend implements Serializable {
    public List<CarrierService> carrier_service_details;
    public String carrier_service_system_id;
    public Coupon coupon_discount;
    public Currency currency;
    public boolean ice_pack;
    public BigDecimal ice_pack_amount;
    public Long id;
    public String invalid_message;
    public boolean is_tax_estimate;
    public List<CartItemBackend> items;
    public boolean items_tax_included;
    public MerchantBackend merchant;
    public long merchant_id;
    public PickupLocation pickup_location_details;
    public String pickup_location_id;
    public BigDecimal shipping_amount;
    public String shipping_country;
    public String shipping_message;
    public String shipping_state;
    public String shipping_zip;
    public BigDecimal subtotal_amount;
    public BigDecimal tax_amount;
    public BigDecimal total_amount;
    public int total_bottle_count;
    public boolean valid;
    public List wineStyleIds;

    public List getWineStyleIds() {
        return wineStyleIds;
    }

    // The merchant prices an ice pack for this cart only when it offers one
    public boolean supportsIcePack() {
        return ice_pack_amount != null;
    }

    public boolean supportsDeliveryInstructions() {
        return pickup_location_id == null;
    }

    // A cart sent to a pickup location needs no instructions; a delivered one needs them when the
    // chosen carrier service says so
    public boolean isDeliveryInstructionsRequired() {
        if (!supportsDeliveryInstructions() || carrier_service_details == null) {
            return false;
        }
        for (CarrierService service : carrier_service_details) {
            if (service != null && service.carrierServiceSystemId != null
                    && service.carrierServiceSystemId.equals(carrier_service_system_id)) {
                return "delivery_instructions_required".equals(service.service_type);
            }
        }
        return false;
    }

    // The card-authentication (3-D Secure) notice applies to carts shipped within the European
    // Economic Area, where strong customer authentication is required (inferred from its name);
    // without a shipping country the locale's country is taken
    public boolean show3DSInfo(java.util.Locale locale) {
        String country = shipping_country != null ? shipping_country : (locale != null ? locale.getCountry() : null);
        return country != null && java.util.Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE",
                "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT",
                "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO").contains(country.toUpperCase(java.util.Locale.ROOT));
    }
}
