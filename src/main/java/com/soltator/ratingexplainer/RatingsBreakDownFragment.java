/*
 * Loads the vintage and, when its id was passed, the user's vintage from the local database in
 * onCreate. onCreateView makes an empty vertical layout and fills it through updateViews. Each
 * call to updateViews rebuilds every line from the reviews stored at that moment.
 */
package com.soltator.ratingexplainer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.ReviewDao;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.Locale;

import app.database.AppDatabase;

import soltator.web.app.R;

/**
 * Second page of the rating explainer: the breakdown of the vintage's stored ratings by star and,
 * when the host passed the user's vintage, the user's own rating. The host reloads it through updateViews.
 */
public class RatingsBreakDownFragment extends Fragment {

    public Vintage vintage;
    public UserVintage userVintage;
    /**
     * Null until onCreateView runs; updateViews does nothing while it is null.
     */
    public LinearLayout root;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = requireArguments();
        // A missing VINTAGE_ID reads as 0. If no vintage loads, every star count stays 0 and all
        // five lines still show.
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
        // Clears the old lines so repeated calls don't append duplicates.
        root.removeAllViews();
        // The stored ratings of the vintage by star, five stars first; a rating counts under its
        // whole stars (4.5 under four)
        int[] counts = new int[6];
        if (vintage != null) {
            for (Review review : AppDatabase.getReviewDao().queryBuilder().where(ReviewDao.Properties.VintageId.eq(vintage.getId()),
                    ReviewDao.Properties.Rating.isNotNull()).list()) {
                // Clamps the index to 1..5. A 0.5 rating floors to 0 and counts under one star, a
                // rating above 5 counts under five, and index 0 is never used.
                counts[Math.max(1, Math.min(5, (int) Math.floor(review.getRating())))]++;
            }
        }
        for (int stars = 5; stars >= 1; stars--) {
            // Pairs the star number with a plural count, so counts[4] of 1 takes the singular
            // form.
            addText(getString(R.string.frag_stars_ratings, stars, getResources().getQuantityString(R.plurals.x_ratings, counts[stars], counts[stars])));
        }
        Review review = userVintage != null ? userVintage.getLocal_review() : null;
        // A null or zero own rating is treated as not rated, and its line is left out.
        if (review != null && review.getRating() != null && review.getRating() > 0) {
            addText(getString(R.string.frag_your_rating, String.format(Locale.getDefault(), "%.1f", review.getRating())));
        }
    }

    /**
     * Uses root directly, so it may only run after updateViews has checked that root exists.
     */
    private void addText(String text) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        root.addView(view);
    }
}
