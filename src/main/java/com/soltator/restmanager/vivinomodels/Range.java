/*
 * A minimum and maximum pair of ints; nothing checks that the minimum is below the maximum.
 */
package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;

public class Range implements Serializable {
    public int maximum;
    public int minimum;

    public Range() {
    }
}
