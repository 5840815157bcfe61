/*
 * Holds one WINE_STYLE_FACTS row: its own id, the style_id of the WineStyle it belongs to, and the
 * fact text. WineStyle.getWineStyleFactsList collects the rows whose style_id equals that style's
 * id.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table WINE_STYLE_FACTS.
 */
public class WineStyleFacts {

    private Long id;
    private Long style_id;
    private String fact;

    public WineStyleFacts() {
    }

    public WineStyleFacts(Long id) {
        this.id = id;
    }

    public WineStyleFacts(Long id, Long style_id, String fact) {
        this.id = id;
        this.style_id = style_id;
        this.fact = fact;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getStyle_id() {
        return style_id;
    }

    public void setStyle_id(Long style_id) {
        this.style_id = style_id;
    }

    public String getFact() {
        return fact;
    }

    public void setFact(String fact) {
        this.fact = fact;
    }
}
