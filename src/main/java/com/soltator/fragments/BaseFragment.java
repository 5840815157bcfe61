package com.soltator.fragments;

import androidx.fragment.app.Fragment;

/**
 * Common base of the app's plain fragments (grape list, top list details, find friends); the
 * subclasses bring all their behaviour.
 */
public class BaseFragment extends Fragment {
}
