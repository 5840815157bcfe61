package com.soltator.fragments;

import app.ui.ScanningHiltBase;

/**
 * Label scanning progress screen; the screen lives in ScanProgressFragment, injection in ScanningHiltBase.
 */
public class ScanningFragment extends ScanningHiltBase {
}
