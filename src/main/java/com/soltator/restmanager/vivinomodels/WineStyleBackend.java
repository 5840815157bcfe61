/*
 * Extends the stored wine style with nested lists and objects, and keeps related styles only as
 * Long ids rather than full style objects.
 */
package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.Food;
import com.soltator.databasemanager.vivinomodels.WineStyle;
import java.io.Serializable;
import java.util.List;

public class WineStyleBackend extends WineStyle {
    public WineImageBackend background_image;
    public List<Food> food;
    public List<com.soltator.restmanager.vivinomodels.WineStyleBackend.MyGrape> grapes;
    public List<String> interesting_facts;
    public RegionBackend region;
    public List<Long> related_wine_styles;

    /**
     * Each grape entry holds just an id and a boxed Boolean flag, so a missing typically value
     * stays null, distinct from false.
     */
    public static class MyGrape implements Serializable {
        public Long id;
        public Boolean typically;

        public Long getId() {
            return id;
        }
    }
}
