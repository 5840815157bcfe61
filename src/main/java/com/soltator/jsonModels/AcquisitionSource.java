package com.soltator.jsonModels;

public enum AcquisitionSource {
    ORGANIC;

    // The source named by a link's query value; an unknown or missing one counts as organic
    public static AcquisitionSource getEnum(String value) {
        if (value != null) {
            for (AcquisitionSource source : values()) {
                if (source.name().equalsIgnoreCase(value)) {
                    return source;
                }
            }
        }
        return ORGANIC;
    }
}
