/*
 * Plain holder with one group of name, count and id fields per kind of statistic, plus a shared
 * cellar count. Fields never set keep Java defaults: null for strings and 0 for numbers. A reader
 * must therefore know which group a given row uses.
 */
package stats;

import com.soltator.databasemanager.othermodels.WineType;

// One row of the collection statistics (country, food, grape, place, wine type or style), with
// how many rated and how many in the cellar. The queries fill it either by field or by setter.
public class StatsItem {
    /**
     * No setter writes this field, so it can only be filled by direct field access.
     */
    public int cellarCount;

    public String countryName;
    public int countryCount;
    /**
     * The country is keyed by a string code, while food, grape and style carry int ids.
     */
    public String countryCode;

    public String foodName;
    public int foodCount;
    public int foodId;

    public String grapeName;
    public int grapeCount;
    public int grapeId;

    public String placeName;
    /**
     * A long local id, wider than the int ids of the other groups.
     */
    public long placeLocalId;
    public int placeCount;
    public String source;

    public WineType wineType;
    public String wineTypeName;
    public int wineTypeCount;
    /**
     * The wine type id is a String, unlike the int wine style id.
     */
    public String wineTypeId;

    public String wineStyleName;
    public int wineStyleCount;
    public int wineStyleId;

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public void setCountryCount(int countryCount) {
        this.countryCount = countryCount;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public void setFoodName(String foodName) {
        this.foodName = foodName;
    }

    public void setFoodCount(int foodCount) {
        this.foodCount = foodCount;
    }

    public void setFoodId(int foodId) {
        this.foodId = foodId;
    }

    public void setGrapeName(String grapeName) {
        this.grapeName = grapeName;
    }

    public void setGrapeCount(int grapeCount) {
        this.grapeCount = grapeCount;
    }

    public void setGrapeId(int grapeId) {
        this.grapeId = grapeId;
    }

    public void setPlaceName(String placeName) {
        this.placeName = placeName;
    }

    public void setPlaceLocalId(long placeLocalId) {
        this.placeLocalId = placeLocalId;
    }

    public void setPlaceCount(int placeCount) {
        this.placeCount = placeCount;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setWineType(WineType wineType) {
        this.wineType = wineType;
    }

    /**
     * The setter names drop the "wine" prefix: setTypeName writes wineTypeName and setTypeId
     * writes wineTypeId. Anything that maps columns by setter name must use these names.
     */
    public void setTypeName(String typeName) {
        this.wineTypeName = typeName;
    }

    public void setWineTypeCount(int wineTypeCount) {
        this.wineTypeCount = wineTypeCount;
    }

    public void setTypeId(String typeId) {
        this.wineTypeId = typeId;
    }

    /**
     * Likewise, setStyleName, setStyleCount and setStyleId write the wineStyle fields.
     */
    public void setStyleName(String styleName) {
        this.wineStyleName = styleName;
    }

    public void setStyleCount(int styleCount) {
        this.wineStyleCount = styleCount;
    }

    public void setStyleId(int styleId) {
        this.wineStyleId = styleId;
    }
}
