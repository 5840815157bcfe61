package com.soltator.retrofit;

/**
 * How much of a vintage's top lists getVintageDetails asks for.
 */
public enum TopListInclude {
    none,
    basic,
    reference
}
