/*
 * A review as the backend sends it: the stored review plus an activity item and the user.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Review;

public class ReviewBackend extends Review {
    public com.soltator.jsonModels.ActivityItemBase activity;
    public UserBackend user;
}
