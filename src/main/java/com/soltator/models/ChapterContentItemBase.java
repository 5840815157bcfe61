package com.soltator.models;

import com.soltator.databasemanager.vivinomodels.Adventure;

/** One item of an adventure chapter's content; its type picks the class it is read into. */
public class ChapterContentItemBase {
    public Adventure.ItemType type;
}
