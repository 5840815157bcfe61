package com.soltator.databasemanager.othermodels;

import android.content.res.Resources;
import android.text.TextUtils;

/**
 * A postal address as the checkout sends and receives it. The state helpers map between US state
 * names (the us_states array) and their two-letter codes.
 */
public class Address {

    /** Postal codes of the states, in the order of the us_states array. */
    private static final String[] US_STATE_CODES = {"AL", "AK", "AZ", "AR", "CA", "CO", "CT", "DE", "FL", "GA",
            "HI", "ID", "IL", "IN", "IA", "KS", "KY", "LA", "ME", "MD", "MA", "MI", "MN", "MS", "MO", "MT", "NE",
            "NV", "NH", "NJ", "NM", "NY", "NC", "ND", "OH", "OK", "OR", "PA", "RI", "SC", "SD", "TN", "TX", "UT",
            "VT", "VA", "WA", "WV", "WI", "WY"};

    public String name;
    public String street;
    public String street2;
    public String zip;
    public String city;
    public String state;
    public String country;

    /** The code of a US state given by name or code; null when it is none of them. */
    public static String getStateCode(String state, Resources resources) {
        if (TextUtils.isEmpty(state)) {
            return null;
        }
        String[] names = resources.getStringArray(com.soltator.views.R.array.us_states);
        for (int i = 0; i < names.length && i < US_STATE_CODES.length; i++) {
            if (names[i].equalsIgnoreCase(state) || US_STATE_CODES[i].equalsIgnoreCase(state)) {
                return US_STATE_CODES[i];
            }
        }
        return null;
    }

    /** As above for a US address; the state of any other country is kept as given. */
    public static String getStateCode(String state, String countryCode, Resources resources) {
        if ("us".equalsIgnoreCase(countryCode) || "usa".equalsIgnoreCase(countryCode)) {
            return getStateCode(state, resources);
        }
        return state;
    }

    /** The name of a US state given by code or name; anything else is returned unchanged. */
    public static String getStateName(String state, Resources resources) {
        String code = getStateCode(state, resources);
        if (code == null) {
            return state;
        }
        String[] names = resources.getStringArray(com.soltator.views.R.array.us_states);
        for (int i = 0; i < US_STATE_CODES.length && i < names.length; i++) {
            if (US_STATE_CODES[i].equals(code)) {
                return names[i];
            }
        }
        return state;
    }

    // Inferred from the name: a Brazilian postal code (CEP) is sent as its digits only.
    public void applyBrazilStripping() {
        if (("br".equalsIgnoreCase(country) || "bra".equalsIgnoreCase(country)) && zip != null) {
            zip = zip.replaceAll("[^0-9]", "");
        }
    }
}
