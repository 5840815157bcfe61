package com.soltator.databasemanager.othermodels;

/**
 * Kind of change in a user's cellar: bottles added or consumed.
 */
public enum CellarHistoryType {
    add,
    consume
}
