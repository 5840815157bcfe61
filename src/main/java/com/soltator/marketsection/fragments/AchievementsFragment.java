package com.soltator.marketsection.fragments;

import com.soltator.databasemanager.vivinomodels.ObjectTypeId;

import java.util.ArrayList;

import app.promo.AchievementRepository;

/**
 * The taste profile's achievements of a user ("arg_user_id"): the styles, regions or grapes the
 * user rated, for the "object_type_id" argument.
 */
public class AchievementsFragment extends BaseUPPFragment {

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
        long userId = getArguments().getLong("arg_user_id");
        if (ObjectTypeId.REGION.equals(type)) {
            return AchievementRepository.getRegionAchievements(userId);
        }
        if (ObjectTypeId.GRAPE.equals(type)) {
            return AchievementRepository.getGrapeAchievements(userId);
        }
        return AchievementRepository.getStyleAchievements(userId);
    }
}
