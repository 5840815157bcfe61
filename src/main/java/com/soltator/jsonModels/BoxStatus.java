/*
 * Status of a club box; each constant carries a public, mutable tracking name read through
 * getTrackingName.
 */
package com.soltator.jsonModels;

public enum BoxStatus {
    BUILDING,
    DELIVERED,
    ISSUE_GENERATION,
    PREVIEW_ERROR,
    READY,
    SCHEDULED,
    SHIPPED,
    SKIPPED;
    public String trackingName;

    public String getTrackingName() {
        return trackingName;
    }
}
