package com.soltator.fragments;

import app.ui.HiltProfileFragment;

/**
 * Profile tab of the home pager: the screen lives in ProfileFragment2, injection in
 * HiltProfileFragment.
 */
public class ProfileFragment extends HiltProfileFragment {
}
