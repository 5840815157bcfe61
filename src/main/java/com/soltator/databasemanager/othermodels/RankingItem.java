package com.soltator.databasemanager.othermodels;

/**
 * A rank within a ranking of the given total size.
 */
public class RankingItem {
    public long rank;
    public long total;
}
