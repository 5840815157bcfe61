/*
 * Extends the stored user with what the backend adds: profile and background images, email, first
 * name, a relationship record and statistics.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.databasemanager.vivinomodels.UserRelationship;
import com.soltator.databasemanager.vivinomodels.UserStatistics;

public class UserBackend extends User {
    public WineImageBackend background_image;
    public String email;
    public String first_name;
    public WineImageBackend image;
    public UserRelationship relationship;
    public UserStatistics statistics;
}
