package com.soltator.fragments.sisu;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.ViewModelProvider;

import com.soltator.viewModels.SiSuViewModel;

import javax.inject.Inject;

import api.Tracker;

/**
 * Base of the sign-in / sign-up steps hosted by SiSuActivity. The steps share the activity's
 * SiSuViewModel, and get their views set up and observed once the view exists.
 */
public abstract class SisuBaseFragment extends Hilt_SisuBaseFragment {

    @Inject
    public Tracker tracker;

    @Inject
    public SharedPreferences preferences;

    public SiSuViewModel getViewModel() {
        return new ViewModelProvider(requireActivity()).get(SiSuViewModel.class);
    }

    public Tracker getTracker() {
        return tracker;
    }

    public Tracker getAnalytics() {
        return tracker;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    public void setupViews() {
    }

    public void observeViewModel() {
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setupViews();
        observeViewModel();
    }
}
