package com.soltator.databasemanager.othermodels;

/**
 * Progress of a user through a challenge.
 */
public class Progress implements java.io.Serializable {

    public ProgressStatus status;

    public enum ProgressStatus {
        NOT_STARTED,
        STARTED,
        VOTED
    }
}
