/*
 * Reads the statistics and percent from its arguments and builds the page in code as a vertical
 * list of text lines. Each line is added only when its value is present, in the order average,
 * count, ranking.
 */
package com.soltator.ratingexplainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.othermodels.Statistics;

import java.util.Locale;

import soltator.web.app.R;

/**
 * First page of the rating explainer: the average rating, the number of ratings and, for a valid
 * global ranking ("percent" above 0), the share of wines it is among.
 */
public class AverageRatingFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requireArguments throws IllegalStateException when the fragment was created without
        // arguments.
        Bundle args = requireArguments();
        Statistics statistics = (Statistics) args.getSerializable("statistics");
        // A missing "percent" reads as 0, which hides the ranking line.
        int percent = args.getInt("percent");
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        // 16dp in pixels, for example 32 px at density 2.0.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        // The average is formatted with one decimal in the default locale, so 4.26 shows as "4.3",
        // or "4,3" where a comma is the decimal mark.
        if (statistics != null && statistics.ratingsAverage != null) {
            addText(root, getString(R.string.frag_average_rating, String.format(Locale.getDefault(), "%.1f", statistics.ratingsAverage)));
        }
        if (statistics != null && statistics.ratingsCount != null) {
            addText(root, getString(R.string.frag_ratings_count, statistics.ratingsCount));
        }
        if (percent > 0) {
            addText(root, getString(R.string.frag_top_percent, percent));
        }
        return root;
    }

    /**
     * Appends one plain TextView, so lines appear in the order the calls are made.
     */
    private void addText(LinearLayout root, String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        root.addView(view);
    }
}
