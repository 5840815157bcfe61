/*
 * Holds one WINERY_SPONSORSHIP row: a Long id key, a Long wineryId and four String fields,
 * image_location, language, extract and content. Every field is nullable. WinerySponsorshipDao
 * copies the fields to and from the matching columns in the order of the full constructor's
 * arguments.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINERY_SPONSORSHIP.
 */
public class WinerySponsorship {

    private Long id;
    private Long wineryId;
    private String image_location;
    private String language;
    private String extract;
    private String content;

    public WinerySponsorship() {
    }

    /**
     * Sets only the key; the other five fields stay null.
     */
    public WinerySponsorship(Long id) {
        this.id = id;
    }

    /**
     * The arguments follow column order 0 to 5, the order in which WinerySponsorshipDao.readEntity
     * reads the cursor, so reordering them would swap the stored values of fields that share a
     * type.
     */
    public WinerySponsorship(Long id, Long wineryId, String image_location, String language, String extract, String content) {
        this.id = id;
        this.wineryId = wineryId;
        this.image_location = image_location;
        this.language = language;
        this.extract = extract;
        this.content = content;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getWineryId() {
        return wineryId;
    }

    public void setWineryId(Long wineryId) {
        this.wineryId = wineryId;
    }

    public String getImage_location() {
        return image_location;
    }

    public void setImage_location(String image_location) {
        this.image_location = image_location;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getExtract() {
        return extract;
    }

    public void setExtract(String extract) {
        this.extract = extract;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
