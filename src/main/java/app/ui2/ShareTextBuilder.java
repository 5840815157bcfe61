package app.ui2;

import android.content.Context;
import android.text.TextUtils;

import com.soltator.databasemanager.othermodels.MatchStatus;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Locale;

/**
 * The text a user shares about a scanned wine, in English like the venue suffix its caller
 * builds: the wine, its winery and country, the venue and the user's rating.
 */
public class ShareTextBuilder {

    /**
     * For example "Check out Reserva 2015 by Bodega X from Spain, which I just scanned at Bar Y.
     * I rated it 4.5 stars." A wine not (yet) matched is shared without its details; a country of
     * "NA" and a rating of 0 are left out.
     */
    public static String buildShareText(Context context, UserVintage userVintage, Vintage vintage, MatchStatus matchStatus,
                                        String wineryName, Float rating, String venueSuffix, String countryName, String separator) {
        String name = matchStatus == MatchStatus.Matched && vintage != null ? vintage.getName() : null;
        return compose(name, wineryName, rating, venueSuffix, countryName, separator);
    }

    static String compose(String wineName, String wineryName, Float rating, String venueSuffix, String countryName, String separator) {
        String sep = separator != null ? separator : " ";
        StringBuilder text = new StringBuilder("Check out ");
        if (!TextUtils.isEmpty(wineName)) {
            text.append(wineName);
            if (!TextUtils.isEmpty(wineryName)) {
                text.append(sep).append("by ").append(wineryName);
            }
            if (!TextUtils.isEmpty(countryName) && !"NA".equals(countryName)) {
                text.append(sep).append("from ").append(countryName);
            }
        } else {
            text.append("this wine");
        }
        if (!TextUtils.isEmpty(venueSuffix)) {
            text.append(venueSuffix);
        }
        text.append('.');
        if (rating != null && rating > 0f) {
            text.append(sep).append("I rated it ").append(String.format(Locale.US, rating % 1f == 0f ? "%.0f" : "%.1f", rating)).append(" stars.");
        }
        return text.toString();
    }
}
