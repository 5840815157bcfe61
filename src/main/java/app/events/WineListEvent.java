package app.events;

import com.soltator.databasemanager.vivinomodels.Vintage;
import java.util.List;

/**
 * Results for a wine list screen: the vintages and the filters they match.
 * Only the screen of targetClass takes them.
 */
public class WineListEvent {
    public final Class<?> targetClass;
    public final List<Vintage> vintages;
    public final List<Long> wineStyleIds;
    public final List<String> countryCodes;
    public final List<Long> grapeIds;

    public WineListEvent(Class<?> targetClass, List<Vintage> vintages, List<Long> wineStyleIds, List<String> countryCodes, List<Long> grapeIds) {
        this.targetClass = targetClass;
        this.vintages = vintages;
        this.wineStyleIds = wineStyleIds;
        this.countryCodes = countryCodes;
        this.grapeIds = grapeIds;
    }
}
