package com.soltator.models;

/** A top list block of chapter content. */
public class TopListBand extends ChapterContentItemBase {
    public long topListId;
}
