package com.soltator.jsonModels;

import java.io.Serializable;

public class Announcement implements Serializable {
    public String title;
    public String message;

    // An announcement is shown when it carries a title or a message
    public boolean showAnnouncement() {
        return (title != null && !title.isEmpty()) || (message != null && !message.isEmpty());
    }
}
