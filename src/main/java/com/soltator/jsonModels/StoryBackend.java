package com.soltator.jsonModels;

import com.soltator.databasemanager.vivinomodels.Story;
import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.util.Date;

public class StoryBackend extends Story {
    public com.soltator.jsonModels.ActivityItemBase activity;
    public Date createdAt;
    public WineImageBackend image;
    public Date updatedAt;
    // The story's author, as the server sends it with the story
    public com.soltator.restmanager.vivinomodels.UserBackend user;

    public StoryBackend() {
    }
}
