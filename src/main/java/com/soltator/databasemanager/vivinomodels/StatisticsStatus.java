package com.soltator.databasemanager.vivinomodels;

import com.google.gson.annotations.SerializedName;

/**
 * Whether rating statistics rest on enough ratings to be shown.
 */
public enum StatisticsStatus {
    @SerializedName("Normal")
    NORMAL,
    BELOW_THRESHOLD
}
