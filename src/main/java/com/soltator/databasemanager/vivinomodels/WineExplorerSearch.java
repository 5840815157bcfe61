/*
 * Holds one explorer search as a Long id, a currency string, two nullable Float price bounds, two
 * nullable flags and a year, each with a getter and setter. Every field is a boxed type, so null
 * can mean unset, and WineExplorerSearchDao stores that as SQL NULL. The class is Serializable, so
 * instances can go through standard Java serialization.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_EXPLORER_SEARCH.
 */
public class WineExplorerSearch implements java.io.Serializable {

    /**
     * Null until WineExplorerSearchDao inserts the object and writes back the assigned rowid.
     */
    private Long id;
    private String currency;
    /**
     * Stored as REAL; no code here checks that the maximum is at least the minimum.
     */
    private Float price_range_maximum;
    private Float price_range_minimum;
    private Boolean natural;
    private Boolean wsa;
    private Integer wsa_year;

    public WineExplorerSearch() {
    }

    public WineExplorerSearch(Long id) {
        this.id = id;
    }

    /**
     * Argument order follows the table's column order, which WineExplorerSearchDao.readEntity
     * depends on.
     */
    public WineExplorerSearch(Long id, String currency, Float price_range_maximum, Float price_range_minimum, Boolean natural, Boolean wsa, Integer wsa_year) {
        this.id = id;
        this.currency = currency;
        this.price_range_maximum = price_range_maximum;
        this.price_range_minimum = price_range_minimum;
        this.natural = natural;
        this.wsa = wsa;
        this.wsa_year = wsa_year;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public Float getPrice_range_maximum() {
        return price_range_maximum;
    }

    public void setPrice_range_maximum(Float price_range_maximum) {
        this.price_range_maximum = price_range_maximum;
    }

    public Float getPrice_range_minimum() {
        return price_range_minimum;
    }

    public void setPrice_range_minimum(Float price_range_minimum) {
        this.price_range_minimum = price_range_minimum;
    }

    public Boolean getNatural() {
        return natural;
    }

    public void setNatural(Boolean natural) {
        this.natural = natural;
    }

    public Boolean getWsa() {
        return wsa;
    }

    public void setWsa(Boolean wsa) {
        this.wsa = wsa;
    }

    public Integer getWsa_year() {
        return wsa_year;
    }

    public void setWsa_year(Integer wsa_year) {
        this.wsa_year = wsa_year;
    }
}
