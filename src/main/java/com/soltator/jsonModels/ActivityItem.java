/*
 * An activity entry that adds a context string, an object type and a subject id to the base
 * activity.
 */
package com.soltator.jsonModels;

import com.soltator.databasemanager.othermodels.ActivityObjectType;

public class ActivityItem extends com.soltator.jsonModels.ActivityItemBase {
    public String context;
    public ActivityObjectType object_type;
    public long subject_id;

    public ActivityItem() {
    }
}
