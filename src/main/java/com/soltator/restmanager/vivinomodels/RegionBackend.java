/*
 * Extends the stored region with grape ids, parent regions and counts of wineries, wines,
 * vintages, likes and user activity. Parent regions are themselves RegionBackend, so they can nest
 * their own parents. subRegions is a raw List, and Statistics exposes likes_count through a
 * getter.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Region;
import java.io.Serializable;
import java.util.List;

public class RegionBackend extends Region {
    public List<Long> grapes;
    /**
     * Each parent is a full RegionBackend, with its own parentRegions.
     */
    public List<RegionBackend> parentRegions;
    public com.soltator.restmanager.vivinomodels.RegionBackend.Statistics statistics;
    public List subRegions;

    public static class Statistics implements Serializable {
        public int wineriesCount;
        public int winesCount;
        public int bought_vintages_count;
        public int likes_count;
        public int vintages_count;
        public int user_vintages_count;

        public int getLikes_count() {
            return likes_count;
        }
    }
}
