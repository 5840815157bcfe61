/*
 * A merchant's shipping options; this model holds only the delivery instructions.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class ShippingOptionsBackend implements Serializable {
    public InstructionsBackend deliveryInstructions;
}
