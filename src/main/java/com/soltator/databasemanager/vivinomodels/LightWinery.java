/*
 * Plain holder for one LIGHT_WINERY row: a nullable long id plus nullable name, country and region
 * strings, written and read by LightWineryDao in that column order.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table LIGHT_WINERY.
 */
public class LightWinery {

    private Long id;
    private String name;
    private String country;
    private String region;

    public LightWinery() {
    }

    public LightWinery(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the cursor columns 0 to 3 that LightWineryDao.readEntity passes
     * in.
     */
    public LightWinery(Long id, String name, String country, String region) {
        this.id = id;
        this.name = name;
        this.country = country;
        this.region = region;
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

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
