package com.soltator.marketsection.activities;

import app.deeplink.GrapePageDetailBase;

/**
 * Concrete activity started by class; all behaviour is inherited.
 */
public class GrapePageDetailActivity extends GrapePageDetailBase {

    public GrapePageDetailActivity() {
        // The REST interface that the screen's injection hands in, as BaseActivity has it once a context exists
        addOnContextAvailableListener(context -> restInterface = api);
    }
}
