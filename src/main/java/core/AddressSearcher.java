package core;

import app.ui2.AddressLookup;

/**
 * Looks up addresses in one country as the user types, through the address web service. That
 * outside service is not part of this program, so every search answers as an unreachable service
 * would: with an error.
 */
public final class AddressSearcher {
    public final String countryCode;
    public final AddressLookup.Listener listener;

    public AddressSearcher(String countryCode, AddressLookup.Listener listener) {
        this.countryCode = countryCode;
        this.listener = listener;
    }

    /** Searches for the text; the container narrows a search to an earlier result (may be null). */
    public void search(String text, String container, Object options) {
        listener.onError("Address lookup is not available");
    }
}
