package com.soltator.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.feed.OnboardingItemList;
import app.ui2.Onboarding;
import runnables.DispatchRunnable;

/**
 * The onboarding checklist on the profile: the steps of the category passed as "onboarding type",
 * with their completion and, for the basic category, the share done. The steps are read off the
 * main thread (DispatchRunnable 20), which also hides the list once every step is done.
 */
public class ProfileOnboardingFragment extends Fragment {

    /** A horizontal bar that takes the share done as a percentage. */
    public static class PercentageBar extends ProgressBar {
        public PercentageBar(Context context) {
            super(context, null, android.R.attr.progressBarStyleHorizontal);
            setMax(100);
        }

        public void setPercentage(float percentage) {
            setProgress(Math.round(percentage));
        }
    }

    public Onboarding.OnboardingCategory category;
    public Onboarding.OnboardingCategory type;
    public OnboardingItemList itemList;
    public PercentageBar progressView;
    public TextView actionText;
    public View rootView;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        category = getArguments() != null ? (Onboarding.OnboardingCategory) getArguments().getSerializable("onboarding type") : null;
        type = category;
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        actionText = new TextView(inflater.getContext());
        root.addView(actionText);
        progressView = new PercentageBar(inflater.getContext());
        progressView.setVisibility(Onboarding.OnboardingCategory.BASIC.equals(type) ? View.VISIBLE : View.GONE);
        root.addView(progressView);
        RecyclerView list = new RecyclerView(inflater.getContext());
        list.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        itemList = new OnboardingItemList(requireActivity(), type);
        list.setAdapter(itemList);
        root.addView(list);
        rootView = root;
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        new Thread(new DispatchRunnable(this, 20)).start();
    }
}
