package com.soltator.databasemanager.othermodels;

/**
 * Kind of object an activity is about, stored and sent under the constant's name.
 */
public enum ActivityObjectType {
    user_vintage,
    story,
    web_content,
    grouped,
    // Further kinds that the share menu tells apart
    menu_scan,
    style,
    user,
    toplist
}
