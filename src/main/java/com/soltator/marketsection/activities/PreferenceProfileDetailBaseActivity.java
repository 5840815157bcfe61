/*
 * Abstract subclass of PreferenceProfileDetailActivityBase that adds no members.
 */
package com.soltator.marketsection.activities;

import app.deeplink.PreferenceProfileDetailActivityBase;

public abstract class PreferenceProfileDetailBaseActivity extends PreferenceProfileDetailActivityBase {
}
