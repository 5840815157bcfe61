/*
 * Plain holder for one MARKET_SETTINGS row: a nullable id and two nullable Boolean flags, so each
 * flag can be true, false or unknown.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table MARKET_SETTINGS.
 */
public class MarketSettings {

    private Long id;
    /**
     * Boxed, so null means the column was NULL; callers that unbox it must check for null first.
     */
    private Boolean has_deals;
    private Boolean has_vc;

    public MarketSettings() {
    }

    public MarketSettings(Long id) {
        this.id = id;
    }

    /**
     * The argument order matches the cursor columns 0 to 2 that MarketSettingsDao.readEntity
     * passes in.
     */
    public MarketSettings(Long id, Boolean has_deals, Boolean has_vc) {
        this.id = id;
        this.has_deals = has_deals;
        this.has_vc = has_vc;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Boolean getHas_deals() {
        return has_deals;
    }

    public void setHas_deals(Boolean has_deals) {
        this.has_deals = has_deals;
    }

    public Boolean getHas_vc() {
        return has_vc;
    }

    public void setHas_vc(Boolean has_vc) {
        this.has_vc = has_vc;
    }
}
