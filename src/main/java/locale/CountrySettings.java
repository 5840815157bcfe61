/*
 * Lazily created singleton that reads the country from the app's preferences on every call, so a
 * changed setting shows at once; null means none is set.
 */
package locale;

import com.soltator.CoreApplication;

/** The user's chosen country, as stored in the settings. */
public final class CountrySettings {
    private static CountrySettings instance;

    public static synchronized CountrySettings getInstance() {
        if (instance == null) {
            instance = new CountrySettings();
        }
        return instance;
    }

    public String getCountry() {
        return CoreApplication.instance.getWinePreferences().getString("pref_key_country", null);
    }
}
