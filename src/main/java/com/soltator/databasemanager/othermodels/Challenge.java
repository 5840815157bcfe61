package com.soltator.databasemanager.othermodels;

/**
 * A challenge that a user takes part in.
 */
public class Challenge {

    // What a user does to make progress in a challenge.
    public enum Action {
        SCAN,
        RATE
    }
}
