package app.models;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;

import java.util.List;

/**
 * The shipping options shown for a cart, and how many times the user changed them.
 */
public final class ShippingOptionsModel {
    public CartBackend cart;
    public List<CarrierService> carrierServices;
    public int interactionCount;
}
