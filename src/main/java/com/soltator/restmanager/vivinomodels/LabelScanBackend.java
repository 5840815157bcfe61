package com.soltator.restmanager.vivinomodels;

import com.soltator.databasemanager.vivinomodels.LabelScan;

public class LabelScanBackend extends LabelScan {
}
