package com.soltator.models;

import com.soltator.databasemanager.othermodels.WineType;

/** A wine type's share of the user's wines (0 to 1), and where it came from (a TypeOf name). */
public class WineTypeRatioModel {
    private final WineType wineType;
    private final float ratio;
    private final String type;

    public WineTypeRatioModel(WineType wineType, float ratio, String type) {
        this.wineType = wineType;
        this.ratio = ratio;
        this.type = type;
    }

    public WineType getWineType() {
        return wineType;
    }

    public float getRatio() {
        return ratio;
    }

    public String getType() {
        return type;
    }
}
