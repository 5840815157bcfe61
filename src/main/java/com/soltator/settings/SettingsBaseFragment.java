/*
 * Subclass of AccountFragmentBase with no added members, which SettingsFragment builds on.
 */
package com.soltator.settings;

import settings.account.AccountFragmentBase;

public class SettingsBaseFragment extends AccountFragmentBase {


}
