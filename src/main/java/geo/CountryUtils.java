package geo;

import com.soltator.CoreApplication;

public final class CountryUtils {
    private CountryUtils() {
    }

    /** The user's country code, as stored in the settings. */
    public static String getCountryCode() {
        return CoreApplication.instance.getWinePreferences().getString("pref_key_country", null);
    }
}
