/*
 * Holds one WINE_BAND_INTERACTION row: a nullable id, a band view type and an integer weight, all
 * mutable. WineBandInteractionDao stores viewType as text and restores it by name, so each stored
 * value must match a constant of that type.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_BAND_INTERACTION.
 */
public class WineBandInteraction {

    private Long id;
    // Stored by the band type's name
    private app.bands.BandType viewType;
    private Integer weight;

    public WineBandInteraction() {
    }

    public WineBandInteraction(Long id) {
        this.id = id;
    }

    public WineBandInteraction(Long id, app.bands.BandType viewType, Integer weight) {
        this.id = id;
        this.viewType = viewType;
        this.weight = weight;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public app.bands.BandType getViewType() {
        return viewType;
    }

    public void setViewType(app.bands.BandType viewType) {
        this.viewType = viewType;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }
}
