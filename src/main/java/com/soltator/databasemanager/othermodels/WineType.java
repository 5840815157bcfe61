package com.soltator.databasemanager.othermodels;

import com.google.gson.annotations.SerializedName;

/**
 * Wine type; its number is the type id stored in the database and sent to the server (as the
 * JSON type_id).
 */
public enum WineType {
    @SerializedName("0")
    UNKNOWN(0),
    @SerializedName("1")
    RED(1),
    @SerializedName("2")
    WHITE(2),
    @SerializedName("3")
    SPARKLING(3),
    @SerializedName("4")
    ROSE(4),
    @SerializedName("5")
    DESSERT(5),
    @SerializedName("6")
    FORTIFIED(6);

    private final int number;

    WineType(int number) {
        this.number = number;
    }

    public int number() {
        return number;
    }

    // The type with the given number, or null for a number that has none.
    public static WineType get(int number) {
        for (WineType type : values()) {
            if (type.number == number) {
                return type;
            }
        }
        return null;
    }
}
