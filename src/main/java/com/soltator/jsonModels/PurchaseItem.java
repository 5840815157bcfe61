/*
 * One order line: the vintage, how many bottles and the unit price, which may be null.
 */
package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.VintageBackend;
import java.io.Serializable;

public class PurchaseItem implements Serializable {
    public int bottleCount;
    public Double unit_price;
    public VintageBackend vintage;
}
