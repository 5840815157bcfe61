package com.soltator.databasemanager.othermodels;

/**
 * A challenge that a user takes part in.
 */
public class Challenge {

    public long id;
    // Answers a quiz needs before the challenge counts as completed
    public int answersRequired;
    public java.util.Date completedDate;

    // What a user does to make progress in a challenge.
    public enum Action {
        SCAN,
        RATE
    }
}
