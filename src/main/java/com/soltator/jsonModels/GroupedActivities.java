package com.soltator.jsonModels;

import java.io.Serializable;

public class GroupedActivities implements Serializable {
    public String story;
}
