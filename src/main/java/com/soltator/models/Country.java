package com.soltator.models;

/** The country (and, for the US, state) chosen at sign-up. */
public class Country {
    private final String code;
    private final String name;
    private final String state;

    public Country(String code, String name, String state) {
        this.code = code;
        this.name = name;
        this.state = state;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getState() {
        return state;
    }

    // The sign-up screen reads the chosen state as its code.
    public String getStateCode() {
        return state;
    }
}
