/*
 * Shows reviews in a RecyclerView built in code, each on the platform two-line row: the note, then
 * the formatted creation date. The list stays empty until setReviews is called on reviewAdapter,
 * and each call replaces the whole contents. Only reviews with an activity get a row click
 * listener.
 */
package com.soltator.marketsection.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.restmanager.vivinomodels.ReviewBackend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import app.listeners2.ActionClickListener3;

/**
 * The reviews of a mixed case's wines, one row each with its date; tapping a review opens its
 * comment feed.
 */
public class MixedCaseFragment extends Fragment {
    /**
     * The locale is read once, when the class loads, so a later locale change does not alter the
     * month names.
     */
    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("MMM d, yyyy", Locale.getDefault());

    /**
     * This is a field of the fragment, so reviews set before onCreateView appear once the view
     * attaches this adapter.
     */
    public final ReviewAdapter reviewAdapter = new ReviewAdapter();

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        RecyclerView recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        recyclerView.setAdapter(reviewAdapter);
        return recyclerView;
    }

    public final class ReviewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        public final MixedCaseFragment outer = MixedCaseFragment.this;
        public final List<ReviewBackend> reviews = new ArrayList<>();

        /**
         * Copies the items into its own list, so later changes to the caller's list don't reach
         * the adapter, and null simply clears it.
         */
        public void setReviews(List<ReviewBackend> list) {
            reviews.clear();
            if (list != null) {
                reviews.addAll(list);
            }
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // The anonymous subclass is needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ReviewBackend review = reviews.get(position);
            ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(review.getNote());
            ((TextView) holder.itemView.findViewById(android.R.id.text2)).setText(
                    review.getCreated_at() != null ? DATE_FORMAT.format(review.getCreated_at()) : "");
            // The listener is explicitly set to null when there is no activity, so a recycled row
            // doesn't keep the previous review's click.
            holder.itemView.setOnClickListener(review.activity != null ? new ActionClickListener3(26, this, review) : null);
        }

        @Override
        public int getItemCount() {
            return reviews.size();
        }
    }

    /** The load of the users shown with the case; a tapped user opens that user's profile. */
    public static final class UsersCallback {
        public final MixedCaseFragment fragment;

        public UsersCallback(MixedCaseFragment fragment) {
            this.fragment = fragment;
        }
    }
}
