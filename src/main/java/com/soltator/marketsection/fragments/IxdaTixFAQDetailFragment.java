package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.faq.FaqTopic;

/** One page of the wine club FAQ: the topic passed as "SELECTED_WINE_CLUB_FAQ". */
public class IxdaTixFAQDetailFragment extends Fragment {
    public static final int DEFAULT_CODE = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView title = new TextView(inflater.getContext());
        Bundle args = getArguments();
        FaqTopic topic = args != null ? (FaqTopic) args.getSerializable("SELECTED_WINE_CLUB_FAQ") : null;
        if (topic != null) {
            title.setText(topic.title);
        }
        return title;
    }
}
