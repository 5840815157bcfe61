/*
 * Extends the stored merchant with backend details: image, shipping options, a hidden flag, tos
 * and impressum urls, and a description read through getDescription.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Merchant;

public class MerchantBackend extends Merchant {
    public WineImageBackend image;
    public ShippingOptionsBackend shipping_options;
    public boolean hidden;
    public String tos_url;
    public String impressum_url;
    public String description;

    public String getDescription() {
        return description;
    }
}
