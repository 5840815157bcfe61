package com.soltator;

import java.util.Locale;

import app.session.UserSession;

/**
 * The app's default language code: the device's language when the app has it, English otherwise.
 */
public final class DeliveryInstructionsHelper {

    private DeliveryInstructionsHelper() {
    }

    public static String getDefaultLocaleCode() {
        String language = Locale.getDefault().getLanguage();
        return UserSession.supportedLocales.contains(language) ? language : "en";
    }
}
