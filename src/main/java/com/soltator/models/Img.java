package com.soltator.models;

/** A gallery image, by its content URI. */
public class Img {
    private final String contentUrl;

    public Img(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }
}
