package app.ui2;

import com.soltator.jsonModels.AddressWSPayload;

import java.util.List;

/** The address lookup's callback types. */
public final class AddressLookup {

    private AddressLookup() {
    }

    /** Hears the addresses found for the typed text, or the lookup's error. */
    public interface Listener {
        void onAddressesFound(List<AddressWSPayload> addresses);

        void onError(String errorMessage);
    }

    /** A lookup of one address whose outcome AddressFinderTask applies. */
    public interface Callback {
    }
}
