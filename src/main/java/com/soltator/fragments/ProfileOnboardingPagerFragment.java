package com.soltator.fragments;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.camera.ScanSource;
import app.snackbar.ClickActionListener;
import app.ui2.Onboarding;
import runnables.DispatchRunnable;
import soltator.web.app.R;
import ui.keyboard.CameraConfig;

/**
 * One page of the onboarding pager: the tip of the step passed as "onboarding step" (its title,
 * text and image) and a button that opens the screen where it is done (ClickActionListener 21).
 * The completion is read off the main thread (DispatchRunnable 21), with the loading view shown
 * meanwhile.
 */
public class ProfileOnboardingPagerFragment extends Fragment {
    public Onboarding.OnboardingStep step;
    public View rootView;
    public View contentView;
    public View loadingView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        step = getArguments() != null ? (Onboarding.OnboardingStep) getArguments().getSerializable("onboarding step") : null;
        View root = inflater.inflate(R.layout.fragment_profile_onboarding_tip, container, false);
        if (step != null) {
            // The tip's title, text and image, listed in the order of the steps
            Resources res = getResources();
            TypedArray titles = res.obtainTypedArray(R.array.profile_onboarding_tip_titles);
            TypedArray texts = res.obtainTypedArray(R.array.profile_onboarding_tip_texts);
            TypedArray images = res.obtainTypedArray(R.array.profile_onboarding_tip_images);
            ((TextView) root.findViewById(R.id.onboarding_tip_title)).setText(titles.getResourceId(step.ordinal(), 0));
            ((TextView) root.findViewById(R.id.onboarding_tip_text)).setText(texts.getResourceId(step.ordinal(), 0));
            ((ImageView) root.findViewById(R.id.onboarding_tip_image)).setImageResource(images.getResourceId(step.ordinal(), 0));
            titles.recycle();
            texts.recycle();
            images.recycle();
        }
        contentView = root.findViewById(R.id.onboarding_tip_action);
        contentView.setOnClickListener(new ClickActionListener(21, this, step));
        loadingView = root.findViewById(R.id.onboarding_tip_loading);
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
