package com.soltator.jsonModels;

import java.io.Serializable;

public class GroupedActivities implements Serializable {
    // The story the grouped activities are about, if any
    public StoryBackend story;
    // The activities the group stands for
    public java.util.List<ActivityItem> activities;
}
