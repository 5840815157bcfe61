package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.soltator.views.R;

import app.checkout.TaggedClickListener;
import app.clicks.ActionClickListener;

/**
 * The user's own scan of a wine: see the review (TaggedClickListener 11) or rate it now
 * (ActionClickListener 12); either answer goes back to the activity that opened it.
 */
public class UserScanFragment extends Fragment {
    public static final int REQUEST_CODE = 4713;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        Button seeReview = new Button(inflater.getContext());
        seeReview.setText(R.string.edit_your_review);
        seeReview.setOnClickListener(new TaggedClickListener(this, 11));
        root.addView(seeReview);
        Button rateNow = new Button(inflater.getContext());
        rateNow.setText(R.string.profile_onboarding_rate_wine);
        rateNow.setOnClickListener(new ActionClickListener(this, 12));
        root.addView(rateNow);
        return root;
    }
}
