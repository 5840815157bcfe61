/*
 * Shipping display settings: only whether the address must be validated.
 */
package com.soltator.jsonModels.address;

import java.io.Serializable;

public class Shipping implements Serializable {
    public boolean must_validate;
}
