/*
 * A subtotal: bottle count, bottle type id, prices of other sizes and the requested price id, held
 * as a double.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.CheckoutPriceBackend;
import java.io.Serializable;
import java.util.List;

public class Subtotal implements Serializable {
    public int bottleCount;
    public Long bottleTypeId;
    public List<CheckoutPriceBackend> otherSizes;
    public double requestedPriceId;
}
