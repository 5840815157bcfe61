/*
 * A piece of web content: id, title, headline and URL, each readable through a getter as well as
 * the public field.
 */
package com.soltator.jsonModels;

import java.io.Serializable;

public class WebContent implements Serializable {
    public String headline;
    public long id;
    public String title;
    public String url;

    public String getHeadline() {
        return headline;
    }

    public long getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }
}
