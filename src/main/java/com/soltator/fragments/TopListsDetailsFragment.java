package com.soltator.fragments;

import app.ui.HiltTopListsDetailsBaseFragment;

/**
 * One top list; the screen lives in TopListRecommendationsFragment (which builds it through
 * newInstance), injection in HiltTopListsDetailsBaseFragment.
 */
public class TopListsDetailsFragment extends HiltTopListsDetailsBaseFragment {
}
