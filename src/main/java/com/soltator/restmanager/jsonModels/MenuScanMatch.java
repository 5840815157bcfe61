package com.soltator.restmanager.jsonModels;

import android.graphics.Rect;
import java.io.Serializable;
import java.util.ArrayList;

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

    public void setBoundingArea(ArrayList<ArrayList> p0) {
        this.boundingArea = p0;
    }

    public void setId(int p0) {
        this.id = p0;
    }

    public void setLine(int p0) {
        this.line = p0;
    }

    public void setRect(Rect p0) {
        this.rect = p0;
    }

    public void setText(String p0) {
        this.text = p0;
    }

    public void setVintage(T p0) {
        this.vintage = p0;
    }
}
