package com.soltator.activities;

import app.listeners2.AverageRatingActivityBase;

/**
 * The average rating screen, injected by AverageRatingActivityBase.
 */
public class AverageRatingActivity extends AverageRatingActivityBase {
}
