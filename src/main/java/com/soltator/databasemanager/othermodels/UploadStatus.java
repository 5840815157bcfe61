package com.soltator.databasemanager.othermodels;

/**
 * Upload state of a label scan's image.
 */
public enum UploadStatus {
    None,
    InProgress,
    Completed,
    Failed
}
