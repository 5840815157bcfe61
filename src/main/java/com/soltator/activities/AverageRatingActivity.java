package com.soltator.activities;

import app.listeners2.AverageRatingActivityBase;

/**
 * The average rating screen (body in AverageRatingActivity2), injected by AverageRatingActivityBase.
 */
public class AverageRatingActivity extends AverageRatingActivityBase {

    public AverageRatingActivity() {
        // The REST interface the screen's injection hands in, as BaseActivity has it once a context exists
        addOnContextAvailableListener(context -> restApi = api);
    }
}
