package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.camera.ScanSource;
import app.snackbar.ClickActionListener;
import app.ui2.Onboarding;
import runnables.DispatchRunnable;
import ui.keyboard.CameraConfig;

/**
 * One page of the onboarding pager: the step passed as "onboarding step" and a button that opens
 * the screen where it is done (ClickActionListener 21). The completion is read off the main thread
 * (DispatchRunnable 21), with the loading view shown meanwhile.
 */
public class ProfileOnboardingPagerFragment extends Fragment {
    public Onboarding.OnboardingStep step;
    public View rootView;
    public View contentView;
    public View loadingView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        step = getArguments() != null ? (Onboarding.OnboardingStep) getArguments().getSerializable("onboarding step") : null;
        FrameLayout root = new FrameLayout(inflater.getContext());
        Button action = new Button(inflater.getContext());
        action.setText(android.R.string.ok);
        action.setOnClickListener(new ClickActionListener(21, this, step));
        contentView = action;
        loadingView = new ProgressBar(inflater.getContext());
        root.addView(contentView);
        root.addView(loadingView);
        contentView.setVisibility(View.GONE);
        rootView = root;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (step != null) {
            new Thread(new DispatchRunnable(this, 21)).start();
        }
    }

    public void openScanner(ScanSource source) {
        CameraConfig.openScanner(requireActivity(), source);
    }
}
