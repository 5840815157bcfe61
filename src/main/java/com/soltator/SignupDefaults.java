package com.soltator;

import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/** The settings a new account starts with, taken from the device's locale (sent as "defaults"). */
public final class SignupDefaults {
    private SignupDefaults() {
    }

    public static Map<String, String> get() {
        Locale locale = Locale.getDefault();
        Map<String, String> defaults = new HashMap<>();
        defaults.put("language", locale.getLanguage());
        try {
            defaults.put("currency", Currency.getInstance(locale).getCurrencyCode());
        } catch (IllegalArgumentException e) {
            // a locale without a country has no currency; the server keeps its own
        }
        return defaults;
    }
}
