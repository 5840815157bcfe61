package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.ActivityStatistics;
import com.soltator.databasemanager.vivinomodels.UserContext;
import java.io.Serializable;
import java.util.Date;

// Not abstract: a story's or review's activity arrives as this type from the server's JSON
public class ActivityItemBase implements Serializable {
    public Long id;
    public Long object_id;
    public Date occurred_at;
    public ActivityStatistics statistics;
    public UserContext user_context;
    public com.soltator.databasemanager.othermodels.ActivityVerb verb;
    public Object object;

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }
}
