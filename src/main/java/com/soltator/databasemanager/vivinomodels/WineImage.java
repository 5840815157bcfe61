/*
 * Holds one row of the WINE_IMAGE table: a String location key plus fifteen nullable Uri values.
 * WineImageDao reads and writes these through the getters and setters when binding statements and
 * loading cursors. Once that DAO attaches an entity through __setDaoSession, delete, refresh and
 * update forward to it; until then they throw DaoException. Java serialization runs through the
 * custom writeObject/readObject pair, which turn Uri values into strings and back in a fixed order
 * and never touch the session fields.
 */
package com.soltator.databasemanager.vivinomodels;

import android.net.Uri;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.DaoException;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Default field serialization is replaced by writeObject and readObject below, so a deserialized
 * copy holds only what those two methods carry.
 */
public class WineImage implements Serializable {

    /**
     * Leaves every field null; the fields are filled later through setters, as
     * WineImageDao.readEntity(Cursor, WineImage, int) does.
     */
    public WineImage() {
    }

    /**
     * Sets only the key; with a non-null location, WineImageDao.hasKey reports true.
     */
    public WineImage(String location) {
        this.location = location;
    }

    /**
     * Parameter order matches the cursor columns read by WineImageDao.readEntity(Cursor, int):
     * location comes from offset+0, then each Uri from offset+1 to offset+15, e.g. bottle_large
     * from offset+6. All fifteen Uri parameters share one type, so reordering them compiles but
     * silently swaps fields.
     */
    public WineImage(String location, Uri variation_small, Uri variation_large, Uri variation_small_square, Uri variation_medium, Uri variation_medium_square, Uri bottle_large, Uri bottle_medium, Uri bottle_medium_square, Uri bottle_small, Uri bottle_small_square, Uri label_large, Uri label_medium, Uri label_medium_square, Uri label_small_square, Uri placeholder) {
        this.location = location;
        this.variation_small = variation_small;
        this.variation_large = variation_large;
        this.variation_small_square = variation_small_square;
        this.variation_medium = variation_medium;
        this.variation_medium_square = variation_medium_square;
        this.bottle_large = bottle_large;
        this.bottle_medium = bottle_medium;
        this.bottle_medium_square = bottle_medium_square;
        this.bottle_small = bottle_small;
        this.bottle_small_square = bottle_small_square;
        this.label_large = label_large;
        this.label_medium = label_medium;
        this.label_medium_square = label_medium_square;
        this.label_small_square = label_small_square;
        this.placeholder = placeholder;
    }

    /**
     * Java serialization compares this value with the stream's, so changing it makes earlier
     * serialized data fail to load.
     */
    private static final long serialVersionUID = 1111472456722776147L;
    /**
     * Transient and never written, so a deserialized instance has no session or DAO, and delete,
     * refresh and update throw until it is attached again.
     */
    private transient DaoSession daoSession;
    private transient WineImageDao myDao;
    /**
     * Primary key, stored in the LOCATION column; WineImageDao.getKey and hasKey read it.
     */
    private String location;
    private Uri variation_small;
    private Uri variation_large;
    private Uri variation_small_square;
    private Uri variation_medium;
    private Uri variation_medium_square;
    private Uri bottle_large;
    private Uri bottle_medium;
    private Uri bottle_medium_square;
    private Uri bottle_small;
    private Uri bottle_small_square;
    private Uri label_large;
    private Uri label_medium;
    private Uri label_medium_square;
    private Uri label_small_square;
    private Uri placeholder;

    /**
     * Writes four Uri fields as strings, or null for a null Uri, in the order variation_large,
     * variation_medium, variation_medium_square, variation_small_square. readObject reads by
     * position, so both methods must keep the same order and count.
     */
    private void writeObject(ObjectOutputStream out) throws IOException {
        if (variation_large != null) {
            out.writeObject(variation_large.toString());
        } else {
            out.writeObject(null);
        }
        if (variation_medium != null) {
            out.writeObject(variation_medium.toString());
        } else {
            out.writeObject(null);
        }
        if (variation_medium_square != null) {
            out.writeObject(variation_medium_square.toString());
        } else {
            out.writeObject(null);
        }
        if (variation_small_square != null) {
            out.writeObject(variation_small_square.toString());
        } else {
            out.writeObject(null);
        }
    }

    /**
     * Each string is read in writeObject's order; a non-null one goes through Uri.parse, and a
     * null leaves the field null. Fields not read here stay null.
     */
    private void readObject(ObjectInputStream in) throws ClassNotFoundException, IOException {
        String variation_large = (String) in.readObject();
        if (variation_large != null) {
            this.variation_large = Uri.parse(variation_large);
        }
        String variation_medium = (String) in.readObject();
        if (variation_medium != null) {
            this.variation_medium = Uri.parse(variation_medium);
        }
        String variation_medium_square = (String) in.readObject();
        if (variation_medium_square != null) {
            this.variation_medium_square = Uri.parse(variation_medium_square);
        }
        String variation_small_square = (String) in.readObject();
        if (variation_small_square != null) {
            this.variation_small_square = Uri.parse(variation_small_square);
        }
    }

    public String getLocation() {
        return this.location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public Uri getVariation_small() {
        return this.variation_small;
    }

    public void setVariation_small(Uri variation_small) {
        this.variation_small = variation_small;
    }

    public Uri getVariation_large() {
        return this.variation_large;
    }

    public void setVariation_large(Uri variation_large) {
        this.variation_large = variation_large;
    }

    public Uri getVariation_small_square() {
        return this.variation_small_square;
    }

    public void setVariation_small_square(Uri variation_small_square) {
        this.variation_small_square = variation_small_square;
    }

    public Uri getVariation_medium() {
        return this.variation_medium;
    }

    public void setVariation_medium(Uri variation_medium) {
        this.variation_medium = variation_medium;
    }

    public Uri getVariation_medium_square() {
        return this.variation_medium_square;
    }

    public void setVariation_medium_square(Uri variation_medium_square) {
        this.variation_medium_square = variation_medium_square;
    }

    public Uri getBottle_large() {
        return this.bottle_large;
    }

    public void setBottle_large(Uri bottle_large) {
        this.bottle_large = bottle_large;
    }

    public Uri getBottle_medium() {
        return this.bottle_medium;
    }

    public void setBottle_medium(Uri bottle_medium) {
        this.bottle_medium = bottle_medium;
    }

    public Uri getBottle_medium_square() {
        return this.bottle_medium_square;
    }

    public void setBottle_medium_square(Uri bottle_medium_square) {
        this.bottle_medium_square = bottle_medium_square;
    }

    public Uri getBottle_small() {
        return this.bottle_small;
    }

    public void setBottle_small(Uri bottle_small) {
        this.bottle_small = bottle_small;
    }

    public Uri getBottle_small_square() {
        return this.bottle_small_square;
    }

    public void setBottle_small_square(Uri bottle_small_square) {
        this.bottle_small_square = bottle_small_square;
    }

    public Uri getLabel_large() {
        return this.label_large;
    }

    public void setLabel_large(Uri label_large) {
        this.label_large = label_large;
    }

    public Uri getLabel_medium() {
        return this.label_medium;
    }

    public void setLabel_medium(Uri label_medium) {
        this.label_medium = label_medium;
    }

    public Uri getLabel_medium_square() {
        return this.label_medium_square;
    }

    public void setLabel_medium_square(Uri label_medium_square) {
        this.label_medium_square = label_medium_square;
    }

    public Uri getLabel_small_square() {
        return this.label_small_square;
    }

    public void setLabel_small_square(Uri label_small_square) {
        this.label_small_square = label_small_square;
    }

    public Uri getPlaceholder() {
        return this.placeholder;
    }

    public void setPlaceholder(Uri placeholder) {
        this.placeholder = placeholder;
    }

    /**
     * called by internal mechanisms, do not call yourself.
     */
    public void __setDaoSession(DaoSession daoSession) {
        // A null session also clears myDao, so later delete, refresh and update throw
        // DaoException.
        this.daoSession = daoSession;
        myDao = daoSession != null ? daoSession.getWineImageDao() : null;
    }

    /**
     * Convenient call for {@link AbstractDao#delete(Object)}.
     * Entity must attached to an entity context.
     */
    public void delete() {
        // myDao is null until WineImageDao.attachEntity runs and again after deserialization;
        // checking first gives a DaoException instead of a NullPointerException.
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        myDao.delete(this);
    }

    /**
     * Convenient call for {@link AbstractDao#refresh(Object)}.
     * Entity must attached to an entity context.
     */
    public void refresh() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Reloads every field of this same object from the row keyed by location.
        myDao.refresh(this);
    }

    /**
     * Convenient call for {@link AbstractDao#update(Object)}.
     * Entity must attached to an entity context.
     */
    public void update() {
        if (myDao == null) {
            throw new DaoException("Entity is detached from DAO context");
        }
        // Rewrites the row matched by location with the current field values; changing location
        // first aims the update at a different row.
        myDao.update(this);
    }

}
