package com.soltator.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import app.checkout.TaggedClickListener;

/**
 * The description of a wine object type (a grape, style or region) handed in as arguments. The
 * text opens fully on a click of its "more" part (WineObjectTypeClickListener); the retry button
 * (TaggedClickListener 12) shows it again.
 */
public class WineObjectTypeDetailsFragment extends Fragment {
    public static final int REQUEST_CODE = 4714;
    public static final String ARG_TITLE = "title";
    public static final String ARG_DESCRIPTION = "description";
    private static final int COLLAPSED_LINES = 4;

    public TextView title;
    public TextView description;
    public Button retry;
    public boolean expanded;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        title = new TextView(inflater.getContext());
        description = new TextView(inflater.getContext());
        description.setOnClickListener(v -> new app.ui.WineObjectTypeClickListener(this).onClick(v));
        retry = new Button(inflater.getContext());
        retry.setText(android.R.string.ok);
        retry.setOnClickListener(new TaggedClickListener(this, 12));
        root.addView(title);
        root.addView(description);
        root.addView(retry);
        reload();
        return root;
    }

    /** Shows the title and description again; without a description only the retry button shows. */
    public void reload() {
        Bundle args = getArguments();
        String text = args != null ? args.getString(ARG_DESCRIPTION) : null;
        title.setText(args != null ? args.getString(ARG_TITLE) : null);
        description.setText(text);
        description.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        retry.setVisibility(text == null ? View.VISIBLE : View.GONE);
    }

    /** Opens the whole description. */
    public void handleClick() {
        expanded = true;
        description.setMaxLines(Integer.MAX_VALUE);
    }
}
