package app.filters;

import com.soltator.databasemanager.othermodels.WineType;

/**
 * A wine type the user can pick in the price and type filter.
 */
public final class WineTypeItem {
    public final WineType wineType;
    public boolean selected;

    public WineTypeItem(WineType wineType) {
        this.wineType = wineType;
    }
}
