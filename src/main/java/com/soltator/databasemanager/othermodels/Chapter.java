package com.soltator.databasemanager.othermodels;

import com.soltator.models.ChapterContentItemBase;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter of an adventure, with the bands (content items) it shows.
 */
public class Chapter {
    public long id;
    public List<ChapterContentItemBase> bands = new ArrayList<>();
}
