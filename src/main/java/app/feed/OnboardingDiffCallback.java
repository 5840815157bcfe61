/*
 * Gives DiffUtil the sizes and row comparisons of two step lists. A null list counts as empty, so
 * the per-row methods are never asked about it.
 */
package app.feed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;
import java.util.Objects;

/**
 * Compares two onboarding step lists: a step is the same row by name, unchanged while its label
 * and completion are.
 */
public final class OnboardingDiffCallback extends DiffUtil.Callback {
    public final List<OnboardingItemList.OnboardingItem> oldList;
    public final List<OnboardingItemList.OnboardingItem> newList;

    public OnboardingDiffCallback(List<OnboardingItemList.OnboardingItem> oldList, List<OnboardingItemList.OnboardingItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList != null ? oldList.size() : 0;
    }

    @Override
    public int getNewListSize() {
        return newList != null ? newList.size() : 0;
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Objects.equals lets two steps with null names count as the same row.
        return Objects.equals(oldList.get(oldItemPosition).name, newList.get(newItemPosition).name);
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        OnboardingItemList.OnboardingItem a = oldList.get(oldItemPosition);
        OnboardingItemList.OnboardingItem b = newList.get(newItemPosition);
        // For example, a step whose completed flag flips from false to true keeps its name, so
        // DiffUtil reports it as changed in place rather than removed and inserted.
        return a.textRes == b.textRes && a.completed == b.completed;
    }
}
