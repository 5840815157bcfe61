package com.soltator.fragments;

import app.ui.HiltSearchAllBaseFragment;

/**
 * Search-all wine list page; the list lives in its base chain (SearchStateHolder), injection in HiltSearchAllBaseFragment.
 */
public class SearchAllSoltatorFragment extends HiltSearchAllBaseFragment {
}
