package com.soltator.databasemanager.vivinomodels;

/**
 * Kind of object a wine preference is about.
 */
public enum ObjectTypeId {
    STYLE,
    GRAPE,
    REGION
}
