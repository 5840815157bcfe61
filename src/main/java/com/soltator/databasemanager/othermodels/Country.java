package com.soltator.databasemanager.othermodels;

/**
 * Countries that the app treats specially, with their three-letter codes.
 */
public enum Country {
    US("usa");

    public final String countryCode;

    Country(String countryCode) {
        this.countryCode = countryCode;
    }
}
