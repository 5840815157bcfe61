package com.soltator.jsonModels;

import com.soltator.restmanager.vivinomodels.UserWinePreferenceBasicBackend;
import java.io.Serializable;
import java.util.List;

/**
 * Body of a wine preference update: what the user is interested in, not interested in, and how
 * each wine type is rated.
 */
public class WinePreferenceForm implements Serializable {
    public List<UserWinePreferenceBasicBackend> interested;
    public List<UserWinePreferenceBasicBackend> uninterested;
    public List<UserWinePreferenceBasicBackend> wineTypes;
}
