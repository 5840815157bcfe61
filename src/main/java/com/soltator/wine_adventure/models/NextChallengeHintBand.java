package com.soltator.wine_adventure.models;

import com.soltator.databasemanager.othermodels.Chapter;

/**
 * The adventure's hint towards the next challenge: the adventure and the chapter the user is in.
 */
public class NextChallengeHintBand {
    public Long adventureId;
    public Chapter currentChapter;
}
