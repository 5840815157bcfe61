package app.search;

import com.soltator.databasemanager.othermodels.WineType;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;

/**
 * Wines like a given one: a cheaper and a higher-rated suggestion, and the explore filter (styles,
 * types, grapes, price) that finds the rest.
 */
public final class SearchFilter {
    public Vintage cheaperVintage;
    public Vintage highlyRatedVintage;
    public ArrayList<Long> styleIds;
    public ArrayList<WineType> wineTypes;
    public ArrayList<Long> grapeIds;
    public Float minPrice;
    public Float maxPrice;
}
