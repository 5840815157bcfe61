package com.soltator.databasemanager.othermodels;

/**
 * Matching state of a label scan, from creation until a wine is matched or the scan is rejected.
 */
public enum MatchStatus {
    None,
    Created,
    Offline,
    InProgress,
    Analyzing,
    Matched,
    NotFound,
    NotWine,
    Unusable,
    UnusableBlurry,
    UnusableDark,
    Failed,
    RetryFailedUpload
}
