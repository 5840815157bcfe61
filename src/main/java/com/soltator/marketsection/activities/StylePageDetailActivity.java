package com.soltator.marketsection.activities;

import app.deeplink.InjectableStylePageActivity;

/**
 * Opened with an "object_id" extra; all behavior is inherited.
 */
public class StylePageDetailActivity extends InjectableStylePageActivity {

}
