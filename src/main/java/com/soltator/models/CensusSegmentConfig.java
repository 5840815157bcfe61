package com.soltator.models;

import java.io.Serializable;

import app.session.UserSession;

/** A census survey offer for one user segment: the dialog's texts and the survey page. */
public class CensusSegmentConfig implements Serializable {
    public String headline;
    public String message;
    public String action_button;
    public String url;

    // The survey URL with the signed-in user's id put in place of "{user_id}".
    public String injectedUserIdUrl() {
        return url == null ? null : url.replace("{user_id}", String.valueOf(UserSession.getUserId()));
    }
}
