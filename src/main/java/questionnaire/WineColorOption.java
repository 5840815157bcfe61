package questionnaire;

import com.soltator.databasemanager.othermodels.WineType;

// The wine colours offered by the taste questionnaire, each for its wine type.
public enum WineColorOption {
    RED(WineType.RED),
    WHITE(WineType.WHITE),
    SPARKLING(WineType.SPARKLING),
    ROSE(WineType.ROSE),
    DESSERT(WineType.DESSERT),
    FORTIFIED(WineType.FORTIFIED);

    public final WineType wineType;

    WineColorOption(WineType wineType) {
        this.wineType = wineType;
    }
}
