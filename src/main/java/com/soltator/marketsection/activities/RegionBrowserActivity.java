package com.soltator.marketsection.activities;

import app.deeplink.RegionBrowserActivityBase;

/**
 * Concrete activity with no members of its own; everything comes from RegionBrowserActivityBase.
 */
public class RegionBrowserActivity extends RegionBrowserActivityBase {}
