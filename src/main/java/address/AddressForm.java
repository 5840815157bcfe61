package address;

import android.view.View;

/** A screen with an address form; its country field opens the country picker. */
public interface AddressForm {
    View getCountryField();

    /** The country code the form holds now. */
    String getCountryCode();
}
