/*
 * Renders each OnboardingItem as a CheckedTextView whose text is the step's label resource and
 * whose check shows completion. items is a public list that callers replace or fill; this adapter
 * sends no change notices for it. OnboardingDiffCallback can compare an old and a new list by
 * name, label and completion.
 */
package app.feed;

import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.listeners2.ActionClickListener3;
import app.ui2.Onboarding;

/**
 * The profile onboarding steps, one row each, ticked when done. A tap opens the onboarding pages
 * at that step (ActionClickListener3 kind 5).
 */
public final class OnboardingItemList extends RecyclerView.Adapter<OnboardingItemList.ItemViewHolder> {

    /**
     * One step: name is its tracking name, textRes its label.
     */
    public static final class OnboardingItem {
        public final String name;
        public final int textRes;
        public final boolean completed;

        public OnboardingItem(String name, int textRes, boolean completed) {
            this.name = name;
            this.textRes = textRes;
            this.completed = completed;
        }
    }

    public final FragmentActivity activity;
    public final Onboarding.OnboardingCategory onboardingType;
    /**
     * Starts empty, so the list shows no rows until items are set.
     */
    public List<OnboardingItem> items = new ArrayList<>();

    public OnboardingItemList(FragmentActivity activity, Onboarding.OnboardingCategory onboardingType) {
        this.activity = activity;
        this.onboardingType = onboardingType;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CheckedTextView row = new CheckedTextView(parent.getContext());
        row.setCheckMarkDrawable(android.R.drawable.checkbox_on_background);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        ItemViewHolder holder = new ItemViewHolder(row);
        // Made once per holder rather than on each bind; the listener is given the holder instead
        // of a position, because a position goes stale as rows are recycled.
        row.setOnClickListener(new ActionClickListener3(5, this, holder));
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
        OnboardingItem item = items.get(position);
        CheckedTextView row = (CheckedTextView) holder.itemView;
        // textRes must be a string resource id; setText(int) looks it up in the app's resources.
        row.setText(item.textRes);
        // Set on every bind, because a recycled row may still carry the previous step's check.
        row.setChecked(item.completed);
    }

    public static final class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(CheckedTextView itemView) {
            super(itemView);
        }
    }
}
