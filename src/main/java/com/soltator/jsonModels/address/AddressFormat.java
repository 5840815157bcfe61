/*
 * Serializable address form description: which fields display, each field's definition by key,
 * prefill values and a ShipTo.
 */
package com.soltator.jsonModels.address;

import com.soltator.jsonModels.ShipTo;
import java.io.Serializable;
import java.util.Map;

public class AddressFormat implements Serializable {
    public DisplayFields display_fields;
    public Map<String, Field> fields;
    public Prefill prefill;
    public ShipTo ship_to;

    public AddressFormat() {
    }
}
