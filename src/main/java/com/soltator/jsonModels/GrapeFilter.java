/*
 * Grape filter kind, with VARIETAL as its only constant.
 */
package com.soltator.jsonModels;

public enum GrapeFilter {
    VARIETAL;
}
