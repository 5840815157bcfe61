package com.soltator.databasemanager.othermodels;

/**
 * A chapter of an adventure.
 */
public class Chapter {
    public long id;
}
