package com.soltator.fragments;

import app.ui.HiltHomeFeedFragment;

/**
 * Friends tab of the home pager: the feed itself lives in FeedFragmentHolder, injection in
 * HiltHomeFeedFragment.
 */
public class HomeFeedFragment extends HiltHomeFeedFragment {
}
