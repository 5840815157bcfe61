package addressfinder;

import android.location.Address;

import com.soltator.checkout.activities.AddressFinderActivity;
import com.soltator.restmanager.vivinomodels.CartBackend;

import app.ui2.AddressLookup;

/**
 * An address lookup started from AddressFinderActivity for a cart: the outcome (AddressFinderTask)
 * fills the activity's form with the found address.
 */
public class AddressFinderCallback implements AddressLookup.Callback {
    public final AddressFinderActivity activity;
    public final CartBackend data;
    public Address address;

    public AddressFinderCallback(AddressFinderActivity activity, CartBackend data) {
        this.activity = activity;
        this.data = data;
    }
}
