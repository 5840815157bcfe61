/*
 * Lists the locally stored reviews, by people the user follows, of the wine of the "VINTAGE_ID"
 * vintage, showing each review's rating and note. The vintage is loaded first for its wine id,
 * then the FollowingReview rows for that wine give review ids, and each review is loaded and kept
 * in order. The list is built once in onCreate, before the adapter that reads it is set.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.FollowingReview;
import com.soltator.databasemanager.vivinomodels.FollowingReviewDao;
import com.soltator.databasemanager.vivinomodels.Review;
import com.soltator.databasemanager.vivinomodels.Vintage;

import java.util.ArrayList;
import java.util.List;

import app.database.AppDatabase;

/**
 * The reviews of the wine by the users one follows, as stored locally for the wine of the
 * "VINTAGE_ID" extra ("LOCAL_USER_VINTAGE_ID" is the user's own entry, when there is one).
 */
public class FriendsReviewActivity extends BaseActivity {
    /**
     * Filled once in onCreate; the adapter reads it by position and never changes it.
     */
    public final List<Review> reviews = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        setContentView(recyclerView);
        // Without the extra, -1 is looked up; when no vintage or wine id is found, the list stays
        // empty.
        Vintage vintage = AppDatabase.getVintageDao().load(getIntent().getLongExtra("VINTAGE_ID", -1L));
        if (vintage != null && vintage.getWine_id() != null) {
            // One query selects every FollowingReview row for this wine id.
            List<FollowingReview> following = AppDatabase.getDaoSession().getFollowingReviewDao().queryBuilder()
                    .where(FollowingReviewDao.Properties.WineId.eq(vintage.getWine_id())).list();
            for (FollowingReview item : following) {
                // Rows without a review id, or whose review is not stored, are skipped.
                Review review = item.getReviewId() != null ? AppDatabase.getReviewDao().load(item.getReviewId()) : null;
                if (review != null) {
                    reviews.add(review);
                }
            }
        }
        recyclerView.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass around the two-line
                // row.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                // text1 shows the rating, or "-" when there is none; text2 shows the note.
                Review review = reviews.get(position);
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(review.getRating() != null ? String.valueOf(review.getRating()) : "-");
                ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(review.getNote());
            }

            @Override
            public int getItemCount() {
                // Matches the list built above, so an empty list shows no rows.
                return reviews.size();
            }
        });
    }
}
