package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table COUNTRY.
 */
public class Country {

    private Long id;
    private String code;
    private String name;
    private Integer wines_count;
    private String largestRegion;
    private Integer regions_count;
    private String seo_name;
    private String state;

    public Country() {
    }

    public Country(Long id) {
        this.id = id;
    }

    public Country(Long id, String code, String name, Integer wines_count, String largestRegion, Integer regions_count, String seo_name, String state) {
        this.id = id;
        this.code = code;
        this.name = name;
        this.wines_count = wines_count;
        this.largestRegion = largestRegion;
        this.regions_count = regions_count;
        this.seo_name = seo_name;
        this.state = state;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getWines_count() {
        return wines_count;
    }

    public void setWines_count(Integer wines_count) {
        this.wines_count = wines_count;
    }

    public String getLargestRegion() {
        return largestRegion;
    }

    public void setLargestRegion(String largestRegion) {
        this.largestRegion = largestRegion;
    }

    public Integer getRegions_count() {
        return regions_count;
    }

    public void setRegions_count(Integer regions_count) {
        this.regions_count = regions_count;
    }

    public String getSeo_name() {
        return seo_name;
    }

    public void setSeo_name(String seo_name) {
        this.seo_name = seo_name;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
