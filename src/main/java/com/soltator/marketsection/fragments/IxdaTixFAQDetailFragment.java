/*
 * Builds the page in code as a vertical pair of text views, a bold title above the answer, and
 * fills both from the FaqTopic argument.
 */
package com.soltator.marketsection.fragments;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.faq.FaqTopic;

/** One page of the wine club FAQ: the topic passed as "SELECTED_WINE_CLUB_FAQ", its title over its answer. */
public class IxdaTixFAQDetailFragment extends Fragment {
    public static final int DEFAULT_CODE = 0;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout page = new LinearLayout(inflater.getContext());
        page.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(inflater.getContext());
        title.setTypeface(null, Typeface.BOLD);
        TextView answer = new TextView(inflater.getContext());
        page.addView(title);
        page.addView(answer);
        // With no arguments or no topic, the page stays as two empty text views rather than
        // failing.
        Bundle args = getArguments();
        FaqTopic topic = args != null ? (FaqTopic) args.getSerializable("SELECTED_WINE_CLUB_FAQ") : null;
        if (topic != null) {
            title.setText(topic.title);
            // answerResId is a resource id, so setText(int) looks the answer text up in the app's
            // resources.
            answer.setText(topic.answerResId);
        }
        return page;
    }
}
