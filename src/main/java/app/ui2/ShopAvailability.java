package app.ui2;

import com.soltator.databasemanager.vivinomodels.MarketSettings;

import app.promo.MarketSettingsProvider;

/** Whether wines can be bought in the app in the user's market (the market settings' has_vc). */
public final class ShopAvailability {
    private ShopAvailability() {
    }

    public static boolean isAvailable() {
        MarketSettings settings = MarketSettingsProvider.get();
        return settings != null && Boolean.TRUE.equals(settings.getHas_vc());
    }
}
