package com.soltator.databasemanager.othermodels;

/**
 * Kind of user content that can be reported.
 */
public enum UGCReportObjectType {
    REVIEW,
    COMMENT,
    STORY;

    // The entity name sent with report tracking events: the constant's name in lower case.
    public String getEntityNameForTracking() {
        return name().toLowerCase(java.util.Locale.US);
    }

    // The object type's key in report signals ("object_type"): the constant's name in lower case.
    public String getKey() {
        return name().toLowerCase(java.util.Locale.US);
    }
}
