/*
 * Turns a wine type into its localized display name from string resources, where getName resolves
 * the resources through a Context and getNameFor swaps the unknown name for an empty string when
 * the type is null.
 */
package app.scan.ui;

import android.content.Context;
import android.content.res.Resources;

import com.soltator.database.R;
import com.soltator.databasemanager.othermodels.WineType;

/** Localized names of wine types ("Red wine", "Sparkling", ...), as the wine lists show them. */
public final class WineTypeNames {
    private WineTypeNames() {
    }

    public static String getDisplayName(WineType type, Resources resources) {
        // A null type is handled before the switch, because switching on a null enum throws a
        // NullPointerException.
        if (type == null) {
            return resources.getString(R.string.localized_unknown);
        }
        switch (type) {
            case RED:
                return resources.getString(R.string.localized_red_wine);
            case WHITE:
                return resources.getString(R.string.localized_white_wine);
            case SPARKLING:
                return resources.getString(R.string.localized_sparkling);
            case ROSE:
                return resources.getString(R.string.localized_rose_wine);
            case FORTIFIED:
                return resources.getString(R.string.localized_fortified_wine);
            case DESSERT:
                return resources.getString(R.string.localized_dessert_wine);
            // Any type without its own case, such as a constant added to WineType later, shows as
            // unknown instead of failing.
            default:
                return resources.getString(R.string.localized_unknown);
        }
    }

    public static String getName(WineType type, Context context) {
        return getDisplayName(type, context.getResources());
    }

    /** The name, or "" when there is no type. */
    public static String getNameFor(WineType type, Resources resources) {
        // Unlike getDisplayName, a null type yields an empty string here, not the unknown name.
        return type == null ? "" : getDisplayName(type, resources);
    }
}
