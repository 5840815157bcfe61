/*
 * Holds one match found while scanning a menu: a piece of text, its id and line, where it sits (as
 * an Android Rect and as nested raw lists), and the vintage it was matched to. Fields are public
 * and also set through setters, while only the vintage and the text have getters.
 */
package com.soltator.restmanager.jsonModels;

import android.graphics.Rect;
import java.io.Serializable;
import java.util.ArrayList;

/**
 * T keeps the concrete Vintage subtype, so getVintage returns it without a cast.
 */
public class MenuScanMatch<T extends com.soltator.databasemanager.vivinomodels.Vintage> implements Serializable {
    public T vintage;
    public ArrayList<ArrayList> boundingArea;
    public int id;
    public int line;
    public Rect rect;
    public String text;

    public MenuScanMatch() {
    }

    public T getVintage() {
        return vintage;
    }

    public String getText() {
        return text;
    }

    public void setBoundingArea(ArrayList<ArrayList> boundingArea) {
        this.boundingArea = boundingArea;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setLine(int line) {
        this.line = line;
    }

    public void setRect(Rect rect) {
        this.rect = rect;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setVintage(T vintage) {
        this.vintage = vintage;
    }
}
