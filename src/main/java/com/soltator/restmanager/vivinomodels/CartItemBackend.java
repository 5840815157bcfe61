/*
 * One cart line: the vintage, its bottle count, a double price and the line id.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Vintage;
import java.io.Serializable;

public class CartItemBackend implements Serializable {
    public int bottle_count;
    public long id;
    public double price;
    public VintageBackend vintage;
}
