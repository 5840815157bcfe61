/*
 * A single-value enum whose only constant is CHECKOUT.
 */
package com.soltator.requestbodies;

public enum CartContext {
    CHECKOUT;
}
