/*
 * Holds one PLACE row: a local key, a separate nullable id, a name, lat and lng, website and
 * place-service identifiers, three vintage counts and an online flag. Every field is a boxed type,
 * so a NULL column reads back as null rather than as zero or false. PlaceDao uses local_id as the
 * key and fills the fields in constructor order, which matches the table's column order.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table PLACE.
 */
public class Place {

    /**
     * Primary key of the local table, assigned by SQLite on insert when null; distinct from id.
     */
    private Long local_id;
    /**
     * Stored as an ordinary column, not the key, so nothing here keeps it unique or non-null.
     */
    private Long id;
    private String name;
    /**
     * lat and lng go to REAL columns and may each be null on its own.
     */
    private Double lat;
    private Double lng;
    private String website;
    private String foursquare;
    private String google_places;
    /**
     * Counts are written with bindLong but read back with getInt, so stored values must fit in an
     * int.
     */
    private Integer vintages_count;
    private Integer bought_vintages_count;
    private Integer user_vintages_count;
    private Boolean online;

    public Place() {
    }

    public Place(Long local_id) {
        this.local_id = local_id;
    }

    /**
     * Argument order follows the column order, since PlaceDao.readEntity passes cursor columns
     * offset + 0 through offset + 11 in this sequence.
     */
    public Place(Long local_id, Long id, String name, Double lat, Double lng, String website, String foursquare, String google_places, Integer vintages_count, Integer bought_vintages_count, Integer user_vintages_count, Boolean online) {
        this.local_id = local_id;
        this.id = id;
        this.name = name;
        this.lat = lat;
        this.lng = lng;
        this.website = website;
        this.foursquare = foursquare;
        this.google_places = google_places;
        this.vintages_count = vintages_count;
        this.bought_vintages_count = bought_vintages_count;
        this.user_vintages_count = user_vintages_count;
        this.online = online;
    }

    public Long getLocal_id() {
        return local_id;
    }

    public void setLocal_id(Long local_id) {
        this.local_id = local_id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getWebsite() {
        return website;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public String getFoursquare() {
        return foursquare;
    }

    public void setFoursquare(String foursquare) {
        this.foursquare = foursquare;
    }

    public String getGoogle_places() {
        return google_places;
    }

    public void setGoogle_places(String google_places) {
        this.google_places = google_places;
    }

    public Integer getVintages_count() {
        return vintages_count;
    }

    public void setVintages_count(Integer vintages_count) {
        this.vintages_count = vintages_count;
    }

    public Integer getBought_vintages_count() {
        return bought_vintages_count;
    }

    public void setBought_vintages_count(Integer bought_vintages_count) {
        this.bought_vintages_count = bought_vintages_count;
    }

    public Integer getUser_vintages_count() {
        return user_vintages_count;
    }

    public void setUser_vintages_count(Integer user_vintages_count) {
        this.user_vintages_count = user_vintages_count;
    }

    public Boolean getOnline() {
        return online;
    }

    public void setOnline(Boolean online) {
        this.online = online;
    }
}
