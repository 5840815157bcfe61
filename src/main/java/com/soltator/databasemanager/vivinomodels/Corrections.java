/*
 * Holds one CORRECTIONS row in memory: nine nullable fields mapped by CorrectionsDao, one of
 * which, grape_id, is a comma-separated string of Grape ids. getGrapeList turns that string into
 * Grape objects through a static AppDatabase grape DAO, and it caches the result in grapeList
 * until resetGrapeList clears it. setGrape_id calls resetGrapeList, so every change to the id
 * string forces the next getGrapeList call to reparse. The grapes list and grapeList are not
 * columns, so CorrectionsDao neither saves nor loads them.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table CORRECTIONS.
 */
public class Corrections {

    private Long id;
    private String region_name;
    private Long userVintageId;
    private String vintage_year;
    private String wine_name;
    private Long wine_type_id;
    private String winery_name;
    private String country;
    private String grape_id;
    // The backend's grape ids for this correction; stored through GrapeToCorrections, not a column.
    public java.util.List<Long> grapes;

    public Corrections() {
    }

    public Corrections(Long id) {
        this.id = id;
    }

    /**
     * Arguments follow column ordinals 0 to 8, the order CorrectionsDao.readEntity passes them in.
     * grapeList starts null, so the first getGrapeList call parses grape_id.
     */
    public Corrections(Long id, String region_name, Long userVintageId, String vintage_year, String wine_name, Long wine_type_id, String winery_name, String country, String grape_id) {
        this.id = id;
        this.region_name = region_name;
        this.userVintageId = userVintageId;
        this.vintage_year = vintage_year;
        this.wine_name = wine_name;
        this.wine_type_id = wine_type_id;
        this.winery_name = winery_name;
        this.country = country;
        this.grape_id = grape_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRegion_name() {
        return region_name;
    }

    public void setRegion_name(String region_name) {
        this.region_name = region_name;
    }

    public Long getUserVintageId() {
        return userVintageId;
    }

    public void setUserVintageId(Long userVintageId) {
        this.userVintageId = userVintageId;
    }

    public String getVintage_year() {
        return vintage_year;
    }

    public void setVintage_year(String vintage_year) {
        this.vintage_year = vintage_year;
    }

    public String getWine_name() {
        return wine_name;
    }

    public void setWine_name(String wine_name) {
        this.wine_name = wine_name;
    }

    public Long getWine_type_id() {
        return wine_type_id;
    }

    public void setWine_type_id(Long wine_type_id) {
        this.wine_type_id = wine_type_id;
    }

    public String getWinery_name() {
        return winery_name;
    }

    public void setWinery_name(String winery_name) {
        this.winery_name = winery_name;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getGrape_id() {
        return grape_id;
    }

    public void setGrape_id(String grape_id) {
        this.grape_id = grape_id;
        // Drops the cached list so that it cannot keep showing grapes from the old id string.
        resetGrapeList();
    }

    /**
     * A lazily built cache of getGrapeList. It is guarded by this object's lock, and null means
     * not built yet.
     */
    private java.util.List<Grape> grapeList;

    // The corrected grapes: grape_id holds their ids, comma separated; resolved on first access.
    public synchronized java.util.List<Grape> getGrapeList() {
        // Built at most once per reset. Later calls return the same list object.
        if (grapeList == null) {
            java.util.List<Grape> grapes = new java.util.ArrayList<>();
            if (grape_id != null) {
                // For "3, ,x,7", the parts trim to "3", "", "x" and "7". The empty part is
                // skipped, "x" fails parseLong and is skipped, and grapes 3 and 7 are loaded. A
                // grape_id of "" gives an empty list.
                for (String part : grape_id.split(",")) {
                    String trimmed = part.trim();
                    if (trimmed.isEmpty()) {
                        continue;
                    }
                    try {
                        Grape grape = app.database.AppDatabase.getGrapeDao().load(Long.parseLong(trimmed));
                        // Ids with no loaded Grape are left out, so the list can be shorter than
                        // the number of ids.
                        if (grape != null) {
                            grapes.add(grape);
                        }
                    } catch (NumberFormatException ignored) {
                        // not an id: skipped
                    }
                }
            }
            // The cached ArrayList is returned itself, so changes a caller makes to it persist
            // until resetGrapeList runs.
            grapeList = grapes;
        }
        return grapeList;
    }

    public synchronized void resetGrapeList() {
        // Synchronized like getGrapeList, so a reset cannot interleave with a build on the same
        // object.
        grapeList = null;
    }
}
