/*
 * Reads the signed-in user's stored wine preferences for one object type and one group from the
 * local database, highest ratio first. Each one becomes a TasteProfileFilter.Builder that carries
 * the object's locally stored name. BaseUPPFragment calls getTastedItems on its loader thread, off
 * the main thread; a subclass lists another group by overriding getPreferenceGroup alone, as
 * DislikeFragment does.
 */
package com.soltator.marketsection.fragments;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Grape;
import com.soltator.databasemanager.vivinomodels.ObjectTypeId;
import com.soltator.databasemanager.vivinomodels.Region;
import com.soltator.databasemanager.vivinomodels.UserWinePreference;
import com.soltator.databasemanager.vivinomodels.UserWinePreferenceDao;
import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;
import com.soltator.databasemanager.vivinomodels.WineStyle;

import java.util.ArrayList;

import app.database.AppDatabase;
import app.filters.TasteProfileFilter;

/**
 * The styles, regions or grapes (the "object_type_id" argument) that the signed-in user likes:
 * the stated preferences of the interested group, strongest first.
 */
public class LikeFragment extends BaseUPPFragment {

    /**
     * The enum's name is what the query matches against the stored WinePreferenceGroup column.
     */
    public WinePreferenceGroup getPreferenceGroup() {
        return WinePreferenceGroup.INTERESTED;
    }

    @Override
    public boolean isCollapsible() {
        return false;
    }

    // The list has no sections
    @Override
    public void refreshSections() {
    }

    @Override
    public ArrayList getTastedItems(ObjectTypeId type) {
        ArrayList<TasteProfileFilter.Builder> entries = new ArrayList<>();
        // A null type returns the empty list without querying.
        if (type == null) {
            return entries;
        }
        // Type and group are compared by enum name, so the stored columns must hold exactly those
        // names.
        for (UserWinePreference preference : AppDatabase.getUserWinePreferenceDao().queryBuilder()
                .where(UserWinePreferenceDao.Properties.UserId.eq(CoreApplication.getCurrentUserId()),
                        UserWinePreferenceDao.Properties.ObjectTypeId.eq(type.name()),
                        UserWinePreferenceDao.Properties.WinePreferenceGroup.eq(getPreferenceGroup().name()))
                .orderDesc(UserWinePreferenceDao.Properties.Ratio)
                .list()) {
            Long id = preference.getObjectId();
            // For example, a GRAPE preference with objectId 12 becomes a row only if grape 12
            // exists in the local Grape table.
            String name = id != null ? nameOf(type, id) : null;
            // Preferences whose object is not stored locally are left out
            if (name != null) {
                entries.add(new TasteProfileFilter.Builder(id, name, preference.getTypeOf(), null));
            }
        }
        return entries;
    }

    /**
     * Returns null for an unlisted type or a missing row, and getTastedItems drops that
     * preference.
     */
    private static String nameOf(ObjectTypeId type, long id) {
        switch (type) {
            case STYLE: {
                WineStyle style = AppDatabase.getWineStyleDao().load(id);
                return style != null ? style.getName() : null;
            }
            case REGION: {
                Region region = AppDatabase.getRegionDao().load(id);
                return region != null ? region.getName() : null;
            }
            case GRAPE: {
                Grape grape = AppDatabase.getGrapeDao().load(id);
                return grape != null ? grape.getName() : null;
            }
            default:
                return null;
        }
    }
}
