package com.soltator.requestbodies;

/** Body of addPlace: a place the user names, with its web site and kind. */
public class AddPlaceBody {

    public enum Type {
        onlineshop
    }

    public final String name;
    public final String website;
    public final Type type;

    public AddPlaceBody(String name, String website, Type type) {
        this.name = name;
        this.website = website;
        this.type = type;
    }
}
