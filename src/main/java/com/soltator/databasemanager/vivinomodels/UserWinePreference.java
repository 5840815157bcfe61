/*
 * Holds one user wine preference row as plain mutable fields, with no session or relation logic.
 * UserWinePreferenceDao fills it through the eight-argument constructor and the setters, and reads
 * it back through the getters. The enum-typed fields are stored in the table by their constant
 * names.
 */
package com.soltator.databasemanager.vivinomodels;

/**
 * Row of table USER_WINE_PREFERENCE.
 */
public class UserWinePreference {

    private Long userId;
    private WinePreferenceGroup winePreferenceGroup;
    /**
     * Key column; it stays null until an insert, after which the DAO writes the new row id here.
     */
    private Long id;
    private Long objectId;
    private ObjectTypeId objectTypeId;
    private TypeOf typeOf;
    private Source source;
    /**
     * Nullable: only the eight-argument constructor and setRatio set it.
     */
    private Float ratio;

    public UserWinePreference() {
    }

    public UserWinePreference(Long id) {
        this.id = id;
    }

    /**
     * Leaves ratio null.
     */
    public UserWinePreference(Long userId, WinePreferenceGroup winePreferenceGroup, Long id, Long objectId, ObjectTypeId objectTypeId, TypeOf typeOf, Source source) {
        this.userId = userId;
        this.winePreferenceGroup = winePreferenceGroup;
        this.id = id;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.source = source;
    }

    /**
     * Leaves id and source null, so inserting such an object gets its id from the database.
     */
    public UserWinePreference(WinePreferenceGroup winePreferenceGroup, Long objectId, ObjectTypeId objectTypeId, TypeOf typeOf, Long userId) {
        this.winePreferenceGroup = winePreferenceGroup;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.userId = userId;
    }

    /**
     * The argument order matches the table's column order, which UserWinePreferenceDao.readEntity
     * relies on.
     */
    public UserWinePreference(Long userId, WinePreferenceGroup winePreferenceGroup, Long id, Long objectId, ObjectTypeId objectTypeId, TypeOf typeOf, Source source, Float ratio) {
        this.userId = userId;
        this.winePreferenceGroup = winePreferenceGroup;
        this.id = id;
        this.objectId = objectId;
        this.objectTypeId = objectTypeId;
        this.typeOf = typeOf;
        this.source = source;
        this.ratio = ratio;
    }

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public WinePreferenceGroup getWinePreferenceGroup() {
        return winePreferenceGroup;
    }

    public void setWinePreferenceGroup(WinePreferenceGroup winePreferenceGroup) {
        this.winePreferenceGroup = winePreferenceGroup;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getObjectId() {
        return objectId;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public ObjectTypeId getObjectTypeId() {
        return objectTypeId;
    }

    public void setObjectTypeId(ObjectTypeId objectTypeId) {
        this.objectTypeId = objectTypeId;
    }

    public TypeOf getTypeOf() {
        return typeOf;
    }

    public void setTypeOf(TypeOf typeOf) {
        this.typeOf = typeOf;
    }

    public Source getSource() {
        return source;
    }

    public void setSource(Source source) {
        this.source = source;
    }

    public Float getRatio() {
        return ratio;
    }

    public void setRatio(Float ratio) {
        this.ratio = ratio;
    }
}
