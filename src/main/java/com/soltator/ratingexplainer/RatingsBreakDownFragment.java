package com.soltator.ratingexplainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.databasemanager.vivinomodels.VintageStatistics;

import java.util.Locale;

import app.database.AppDatabase;

import soltator.web.app.R;

/**
 * Second page of the rating explainer: the vintage's stored rating statistics and, when the host
 * passed the user's vintage, the user's own rating. The host reloads it through updateViews.
 */
public class RatingsBreakDownFragment extends Fragment {

    public Vintage vintage;
    public UserVintage userVintage;
    public LinearLayout root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        vintage = AppDatabase.getVintageDao().load(args.getLong("VINTAGE_ID"));
        if (args.containsKey("LOCAL_USER_VINTAGE_ID")) {
            userVintage = AppDatabase.getUserVintageDao().load(args.getLong("LOCAL_USER_VINTAGE_ID"));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        root.setPadding(padding, padding, padding, padding);
        updateViews();
        return root;
    }

    public void updateViews() {
        if (root == null) {
            return;
        }
        root.removeAllViews();
        VintageStatistics statistics = vintage != null ? vintage.getLocal_statistics() : null;
        if (statistics != null && statistics.getRatings_average() != null) {
            addText(getString(R.string.frag_average_rating, String.format(Locale.getDefault(), "%.1f", statistics.getRatings_average())));
        }
        if (statistics != null && statistics.getRatings_count() != null) {
            addText(getString(R.string.frag_ratings_count, statistics.getRatings_count()));
        }
        Review review = userVintage != null ? userVintage.getLocal_review() : null;
        if (review != null && review.getRating() != null && review.getRating() > 0) {
            addText(getString(R.string.frag_your_rating, String.format(Locale.getDefault(), "%.1f", review.getRating())));
        }
    }

    private void addText(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        root.addView(view);
    }
}
