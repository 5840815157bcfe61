/*
 * Concrete fragment that adds nothing to BaseWineListHiltFragment's behaviour.
 */
package com.soltator.fragments;

import app.ui.BaseWineListHiltFragment;

public class BaseWineListFragment extends BaseWineListHiltFragment {
}
