package com.soltator.databasemanager.othermodels;

/**
 * Who may see a user's profile. Callers index values() by the stored position, so the order is
 * part of the stored data.
 */
public enum UserVisibility {
    all,
    authorized,
    none
}
