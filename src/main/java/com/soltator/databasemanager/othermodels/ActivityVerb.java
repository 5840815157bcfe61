package com.soltator.databasemanager.othermodels;

/**
 * What the subject of an activity did, stored and sent under the constant's name.
 */
public enum ActivityVerb {
    reviewed,
    recommended,
    none
}
