package com.soltator.databasemanager.vivinomodels;

/**
 * What an inferred wine preference was drawn from.
 */
public enum Source {
    RATINGS,
    SCANS,
    LOOKUPS,
    NOT_APPLICABLE
}
