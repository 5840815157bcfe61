/*
 * Mode with two constants, LISTED and PERSISTED.
 */
package com.soltator.jsonModels;

public enum Mode {
    LISTED,
    PERSISTED;
}
