package com.soltator.models;

/** A band of chapter content that opens explore results for its query. */
public class ExploreBand extends ChapterContentItemBase {
    public String exploreQuery;
}
