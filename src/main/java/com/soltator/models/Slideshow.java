package com.soltator.models;

import java.util.List;

/** A slideshow block of chapter content: image URLs shown one after another. */
public class Slideshow extends ChapterContentItemBase {
    public List<String> images;
}
