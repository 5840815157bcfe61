package pickup;

import android.view.View;

import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.PickupLocation;
import com.soltator.views.TextInputLayoutWithEditText;

import app.checkout.ShippingType;
import soltator.web.app.R;

/**
 * The order confirmation's local pickup block: shown with the pickup address (and opening hours)
 * when the cart goes to a pickup location, hidden otherwise.
 */
public class LocalPickupSection {
    public LocalPickupSection(CartBackend cart, View view) {
        PickupLocation location = cart != null ? cart.pickup_location_details : null;
        if (location == null) {
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        TextInputLayoutWithEditText info = view.findViewById(R.id.local_pickup_info);
        String address = ShippingType.getAddress(location);
        info.setText(location.hours != null ? address + "\n" + location.hours : address);
    }
}
