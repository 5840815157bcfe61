package com.soltator.usercorrections.fragments;

/** The vintage search results of the wine correction screens. */
public class SearchVintageResultsFragment extends VintageBoxFragment {
}
