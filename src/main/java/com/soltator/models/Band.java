package com.soltator.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/** The band a takeover promotes; handed to MainActivity as "takeover band". */
public class Band implements Serializable {
    public String explore_query;
    public String image;
    public String description;
    public Type type;

    /** Band kinds the server names; HomeActivity maps them to a home band. */
    public enum Type {
        computational,
        offers,
        price_agent,
        @SerializedName("mixed_cases")
        MIXED_CASES
    }
}
