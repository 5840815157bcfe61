package app.checkout;

import com.soltator.databasemanager.othermodels.CarrierService;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;

import java.util.Locale;

/**
 * Tells a carrier service's kind of delivery from its service_type: a relay (pickup point)
 * service, whose cart gets a pickup location, or delivery to the address.
 */
public final class ShippingType {

    public enum Type {
        HOME("Home delivery"),
        RELAY("Pickup point");

        public final String label;

        Type(String label) {
            this.label = label;
        }
    }

    // The same values under the name the checkout screens use
    public static final class Kind {
        public static final Type HOME = Type.HOME;
        public static final Type RELAY = Type.RELAY;

        private Kind() {
        }
    }

    public interface CarrierListener {
        void onCarrierSelected(CarrierService carrierService);
    }

    public interface OnServiceSelectedListener {
        void onServiceSelected(CarrierService service);
    }

    // The cart whose services are being shown
    public static Long cartId;

    private ShippingType() {
    }

    public static void setCartId(Long id) {
        cartId = id;
    }

    public static Type of(CarrierService service) {
        if (service == null || service.service_type == null) {
            return Type.HOME;
        }
        String type = service.service_type.toLowerCase(Locale.ROOT);
        return type.contains("relay") || type.contains("pickup") ? Type.RELAY : Type.HOME;
    }

    public static Type getType(CarrierService service) {
        return of(service);
    }

    /**
     * The kind of the cart's chosen carrier service; a cart with a pickup location is a relay one.
     */
    public static Type of(CartBackend cart) {
        if (cart == null) {
            return Type.HOME;
        }
        if (cart.carrier_service_details != null && cart.carrier_service_system_id != null) {
            for (CarrierService service : cart.carrier_service_details) {
                if (cart.carrier_service_system_id.equals(service.carrierServiceSystemId)) {
                    return of(service);
                }
            }
        }
        return cart.pickup_location_id != null ? Type.RELAY : Type.HOME;
    }

    public static Type getKind(CartBackend cart) {
        return of(cart);
    }

    // The location holds no street address: it is shown by its coordinates (inferred)
    public static String getAddress(PickupLocation pickupLocation) {
        if (pickupLocation == null || pickupLocation.location == null) {
            return "";
        }
        return String.format(Locale.US, "%.5f, %.5f", pickupLocation.location.latitude, pickupLocation.location.longitude);
    }
}
