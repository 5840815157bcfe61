package com.soltator.marketsection.activities;

import app.deeplink.FetchVintageInfoBase;

/**
 * Opens a vintage from a link; the body is DeepLinkVintageActivity, injected by FetchVintageInfoBase.
 */
public class FetchVintageInfoActivity extends FetchVintageInfoBase {

    public FetchVintageInfoActivity() {
        // DeepLinkVintageActivity's own api field, which the screen's injection hands in: BaseActivity's
        // REST interface once a context exists
        addOnContextAvailableListener(context -> api = restService);
    }
}
