package com.soltator.marketsection.activities;

import app.deeplink.GrapePageDetailBase;

/**
 * Concrete activity started by class; all behaviour is inherited.
 */
public class GrapePageDetailActivity extends GrapePageDetailBase {}
