/*
 * A data holder for a grape's details, with no methods. The Integer fields can be null where an
 * int could not, and the raw List fields carry no element type.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.FoodBackend;
import com.soltator.restmanager.vivinomodels.RegionBackend;
import java.io.Serializable;
import java.util.List;

public class GrapeDeepdive implements Serializable {
    public Integer acidity;
    public List aliases;
    public Integer body;
    public String bodyDescription;
    public Integer color;
    public String description;
    public String flavorProfile;
    public List<FoodBackend> food;
    public RegionBackend mainRegion;
    public List originatingGrapes;
    public List topCountriesOfUse;
    public List topTypes;
}
