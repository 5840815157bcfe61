package com.soltator.wine_adventure.fragments;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.othermodels.Chapter;
import com.soltator.databasemanager.vivinomodels.Adventure;

import app.adventure.ChapterController;

/**
 * One chapter of a wine adventure: its bands are loaded off the main thread (UiActionRunnable case 14)
 * and shown in the list, then the chapter animation starts (MultiTaskRunnable task 6).
 */
public class WineAdventureChapterFragment extends Fragment {
    public Adventure adventure;
    public Chapter chapter = new Chapter();
    public RecyclerView recyclerView;
    public final ChapterController controller = new ChapterController();
}
