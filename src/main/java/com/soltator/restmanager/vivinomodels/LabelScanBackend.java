package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.LabelScan;

public class LabelScanBackend extends LabelScan {
    // The matched vintage as the answer carries it, with its wine and winery
    public VintageBackend vintage;
}
