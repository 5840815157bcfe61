package com.soltator.jsonModels;

import java.io.Serializable;
import java.util.List;

public class TopStory implements Serializable {
    public List activityItems;
    public String type;
}
