package com.soltator.models;

import java.io.Serializable;

/** A takeover banner's text for one location (banner, confirm, success). */
public class TakeoverMessage implements Serializable {
    public MessageLocation location;
    public String header;
    public String text;
    public String title_message;
    public String message;
    public Image top_image_url;
}
