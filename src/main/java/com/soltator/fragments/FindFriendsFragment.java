/*
 * Adds nothing to the base fragment it extends, so all of its behaviour is inherited.
 */
package com.soltator.fragments;

import app.ui.BaseFindFriendsHiltFragment;

public class FindFriendsFragment extends BaseFindFriendsHiltFragment {
}
