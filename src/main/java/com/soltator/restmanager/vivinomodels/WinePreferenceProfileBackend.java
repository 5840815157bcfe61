package com.soltator.restmanager.vivinomodels;

import java.io.Serializable;
import java.util.List;

public class WinePreferenceProfileBackend implements Serializable {
    public List<UserWinePreferenceBackend> interested;
    public List<UserWinePreferenceBackend> uninterested;
    public List<UserWinePreferenceBackend> wineTypes;
}
