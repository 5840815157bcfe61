package app.settings;

import android.app.Activity;
import android.text.TextUtils;

import com.soltator.CoreApplication;
import com.yariksoffice.lingver.Lingver;

import java.util.Locale;

import app.session.UserSession;

/** The app's language and price settings, read from the app preferences. */
public final class AppSettings {
    private static AppSettings instance;

    public static synchronized AppSettings getInstance() {
        if (instance == null) {
            instance = new AppSettings();
        }
        return instance;
    }

    /** The app locale: the stored "localeCode" ("pt_BR" or "en"), else the device's. */
    public Locale getLocale() {
        return UserSession.getLocale();
    }

    /** The locale that relative times are rendered in. */
    public Locale getReferenceTime() {
        return getLocale();
    }

    public String getLanguage() {
        return getLocale().getLanguage();
    }

    /** The stored locale code ("pt_BR", "en"), or the app locale's language. */
    public String getLocaleCode() {
        String code = CoreApplication.instance.getWinePreferences().getString("localeCode", null);
        return TextUtils.isEmpty(code) ? getLanguage() : code;
    }

    /** The user's currency code, used as fallback when a price carries none. */
    public String getCurrencyCode() {
        return CoreApplication.instance.getWinePreferences().getString("pref_key_currency", null);
    }

    /** Prices are formatted with the user's currency code as fallback. */
    public String getPriceFormat() {
        return getCurrencyCode();
    }

    /**
     * Applies a language (and region, may be null) through Lingver, which keeps it and applies it
     * to the default locale and to every screen created after. The int is the caller's
     * default-argument mask and is not read.
     */
    public static void setLocale(AppSettings settings, Activity activity, String language, String region, int flags) {
        if (region != null) {
            Lingver.getInstance().setLocale(activity, language, region);
        } else {
            Lingver.getInstance().setLocale(activity, language);
        }
    }
}
