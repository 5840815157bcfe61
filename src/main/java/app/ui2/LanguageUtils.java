/*
 * Chooses a translation language from a stored set of supported codes. getBingSupportedLanguages
 * reads the set from preferences. pickBestLanguage matches it against the device's first system
 * locale, then a regional variant of that language, then the app's configured language.
 * needsLanguageSwitch reports whether a supported app language differs from that pick.
 */
package app.ui2;

import android.content.res.Resources;
import android.os.LocaleList;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.soltator.CoreApplication;

import java.util.Set;

import app.settings.AppSettings;

/**
 * Helpers for choosing a language supported by Bing translation.
 */
public final class LanguageUtils {


    /**
     * Base type for language entries.
     */
    public static class LanguageBase {
    }

    /**
     * A language entry.
     */
    public static final class LanguageInfo extends LanguageBase {

        public String code;

        public String name;

        public String region;
    }

    /**
     * Get iso language codes supported by Bing
     *
     * @return the stored language codes, or null if none are stored
     */
    @Nullable
    public static Set<String> getBingSupportedLanguages() {
        // Returns null when the key has never been stored.
        return CoreApplication
                .instance
                .getWinePreferences()
                .getStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", null);
    }

    /**
     * Preference order is the exact device language, then the first set entry starting with that
     * language and a dash, then the app setting. A null set or no match at all returns null.
     */
    @Nullable
    public static String pickBestLanguage(@Nullable final Set<String> bingSupportedLanguages) {
        if (bingSupportedLanguages != null) {
            // Pick matching language
            LocaleList inputLocales =
                    Resources
                            .getSystem()
                            .getConfiguration()
                            .getLocales();
            String currentLanguage =
                    inputLocales != null && !inputLocales.isEmpty() ? inputLocales
                            .get(0)
                            .getLanguage() : null;
            if (currentLanguage != null) {
                if (bingSupportedLanguages.contains(currentLanguage)) {
                    return currentLanguage;
                } else {
                    // The set's iteration order decides the winner when several variants match, as
                    // with device language zh and entries zh-Hans and zh-Hant.
                    for (String bingLang : bingSupportedLanguages) {
                        if (bingLang.contains("-") && bingLang.startsWith(currentLanguage + "-")) {
                            return bingLang;
                        }
                    }
                }
            }

            // Also reached when the device language exists but neither it nor any variant is in
            // the set.
            String fallbackLanguage = AppSettings.getInstance().getLanguage();
            if (bingSupportedLanguages.contains(fallbackLanguage)) {
                return fallbackLanguage;
            }
        }
        return null;
    }

    /**
     * True only when the app language is itself supported but differs from the pick. For example,
     * app fr with device de and both in the set gives true. An app language missing from the set
     * always gives false.
     */
    public static boolean needsLanguageSwitch(@Nullable final String appLanguage,
                                              @Nullable final Set bingSupportedLanguages) {
        if (!TextUtils.isEmpty(appLanguage) &&
                bingSupportedLanguages != null &&
                bingSupportedLanguages.contains(appLanguage)) {
            String properLanguage = pickBestLanguage(bingSupportedLanguages);
            return !appLanguage.equals(properLanguage);
        }
        return false;
    }
}
