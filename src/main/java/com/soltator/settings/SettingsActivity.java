/*
 * Settings activity that adds nothing to SettingsActivityBase.
 */
package com.soltator.settings;

import settings.account.SettingsActivityBase;

public class SettingsActivity extends SettingsActivityBase {


}
