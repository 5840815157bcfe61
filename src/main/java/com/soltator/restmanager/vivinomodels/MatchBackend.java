/*
 * One explore result, as listed in ExploreResult.matches: a vintage and its price.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;
import java.io.Serializable;

public class MatchBackend implements Serializable {
    public com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price price;
    public VintageBackend vintage;
}
