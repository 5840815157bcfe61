/*
 * One offer in a mixed case: the backend vintage and its price, reusing the
 * PriceAvailabilityResponse.Price shape.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class MixedCaseItem implements Serializable {
    public com.soltator.restmanager.jsonModels.PriceAvailabilityResponse.Price price;
    public VintageBackend vintage;

    public MixedCaseItem() {
    }
}
