/*
 * A box preview: the bottle lines chosen and a merchant id, a primitive long that reads 0 if never
 * assigned.
 */
package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.ArrayList;

public class BoxPreview implements Serializable {
    public ArrayList<com.soltator.jsonModels.IxdaTixItem> items;
    public long merchantId;

    public BoxPreview() {
    }
}
