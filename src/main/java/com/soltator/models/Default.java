package com.soltator.models;

/** A plain text segment of chapter content. */
public class Default extends ChapterContentItemBase {
    public String text;

    public Default(String text) {
        this.text = text;
    }
}
