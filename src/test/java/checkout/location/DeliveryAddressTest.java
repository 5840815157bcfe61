package checkout.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.location.Address;
import android.widget.TextView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.soltator.CoreApplication;
import com.soltator.checkout.activities.FinalDeliveryAddressConfirmationActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

import app.session.TestBackend;
import app.ui2.NetworkResult;
import kotlin.Pair;
import soltator.web.app.R;

/**
 * Job C4: a found address is checked against the merchant's shipping countries and states, and
 * the final address is shown read-only for confirmation.
 */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAddressTest {

    @SuppressWarnings("unchecked")
    private static AddressFinderViewModel.CountrySupport check(String state) throws InterruptedException {
        Address address = new Address(Locale.US);
        address.setCountryCode("US");
        address.setAdminArea(state);
        AddressFinderViewModel finder = new AddressFinderViewModel();
        new ValidateShippingCoroutine(51L, "US", finder, address).start();
        for (int i = 0; i < 100 && finder.countrySupportResult.getValue() == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        NetworkResult<?> result = finder.countrySupportResult.getValue();
        if (result instanceof NetworkResult.Failure) throw new AssertionError(((NetworkResult.Failure) result).getMessage(), ((NetworkResult.Failure) result).getThrowable());
        return ((NetworkResult.Success<Pair<AddressFinderViewModel.CountrySupport, String>>)
                finder.countrySupportResult.getValue()).getBody().getFirst();
    }

    @Test
    public void anAddressInAShippedStateIsSupportedAndAnotherStateIsNot() throws Exception {
        JsonObject seed = new JsonObject();
        seed.add("v/9.0.0/get-valid-shipping-locations", JsonParser.parseString(
                "{\"country\": {\"entries\": [{\"us\": \"United States\"}]}, \"state\": {\"entries\": [{\"CA\": \"California\"}]}}"));
        TestBackend.get().seed(seed);
        assertEquals(AddressFinderViewModel.CountrySupport.COUNTRY_SUPPORTED, check("california"));
        assertEquals(AddressFinderViewModel.CountrySupport.COUNTRY_NOT_SUPPORTED, check("Texas"));
    }

    @Test
    public void theFinalAddressIsShownForConfirmation() {
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        Intent start = new Intent(CoreApplication.instance, FinalDeliveryAddressConfirmationActivity.class)
                .putExtra("ARG_DISPLAY_ADDRESS", "Ana Lima, 1 Main St, Sacramento CA");
        FinalDeliveryAddressConfirmationActivity screen = Robolectric.buildActivity(FinalDeliveryAddressConfirmationActivity.class, start).setup().get();
        assertEquals(CoreApplication.instance.getString(R.string.confirm_address_new_user_address_title),
                ((TextView) screen.findViewById(R.id.heading)).getText().toString());
        assertTrue(CoreApplication.instance.getWinePreferences()
                .contains("LAST_TIME_WHEN_FINAL_DELIVERY_ADDRESS_CONFIRMATION_WAS_OPENED_IN_MILLIS"));
        screen.findViewById(R.id.continue_with_this_address).performClick();
        assertTrue(screen.isFinishing());
    }
}
