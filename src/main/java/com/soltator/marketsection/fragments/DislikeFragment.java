package com.soltator.marketsection.fragments;

import com.soltator.databasemanager.vivinomodels.WinePreferenceGroup;

/**
 * The styles, regions or grapes that the signed-in user does not like (the uninterested group).
 */
public class DislikeFragment extends LikeFragment {

    @Override
    public WinePreferenceGroup getPreferenceGroup() {
        return WinePreferenceGroup.UNINTERESTED;
    }
}
