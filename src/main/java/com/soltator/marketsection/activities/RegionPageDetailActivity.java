package com.soltator.marketsection.activities;

import app.deeplink.RegionPageDetailActivityBase;

/**
 * All behaviour is inherited from RegionPageDetailActivityBase.
 */
public class RegionPageDetailActivity extends RegionPageDetailActivityBase {

    public RegionPageDetailActivity() {
        // The REST interface that the screen's injection hands in, as BaseActivity has it once a context exists
        addOnContextAvailableListener(context -> restInterface = api);
    }
}
