package com.soltator.marketsection.activities;

import app.deeplink.RegionPageDetailActivityBase;

/**
 * Has no members of its own; all behaviour is inherited from RegionPageDetailActivityBase.
 */
public class RegionPageDetailActivity extends RegionPageDetailActivityBase {
}
