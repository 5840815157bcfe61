package com.soltator.marketsection.activities;

import app.deeplink.InjectableStylePageActivity;

/**
 * Opened with an "object_id" extra; all behavior is inherited.
 */
public class StylePageDetailActivity extends InjectableStylePageActivity {

    public StylePageDetailActivity() {
        // The REST interface that the screen's injection hands in, as BaseActivity has it once a context exists
        addOnContextAvailableListener(context -> goRestApi = api);
    }
}
