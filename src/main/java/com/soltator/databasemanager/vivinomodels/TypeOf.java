package com.soltator.databasemanager.vivinomodels;

/**
 * Whether a wine preference was declared by the user or inferred from what the user did.
 */
public enum TypeOf {
    DECLARED,
    INFERRED
}
