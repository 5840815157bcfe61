/*
 * How a discover section lays out its items, one of three layouts.
 */
package com.soltator.jsonModels;

public enum LayoutType {
    DOUBLE_PILL,
    FULL_WIDTH_PILL,
    FULL_WIDTH_THEN_DOUBLE_CARD;
}
