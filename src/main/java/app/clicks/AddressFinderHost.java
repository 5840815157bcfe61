package app.clicks;

import com.soltator.checkout.activities.AddressFinderActivity;

import app.checkout.LocationHelper;

/**
 * The address finder screen as the location helper's host: the helper shows its loading state
 * and messages on this activity.
 */
public final class AddressFinderHost implements LocationHelper.LocationHost {
    public final AddressFinderActivity activity;

    public AddressFinderHost(AddressFinderActivity activity) {
        this.activity = activity;
    }
}
