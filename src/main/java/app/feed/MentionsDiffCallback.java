package app.feed;

import androidx.recyclerview.widget.DiffUtil;

/**
 * The change of the mentions list when its loading state flips: the user rows give way to the
 * 20 placeholder rows, or back. No row of one kind matches a row of the other.
 */
public final class MentionsDiffCallback extends DiffUtil.Callback {
    public final MentionsAdapter adapter;
    public final boolean inProgress;

    public MentionsDiffCallback(MentionsAdapter adapter, boolean inProgress) {
        this.adapter = adapter;
        this.inProgress = inProgress;
    }

    private int rows(boolean loading) {
        return loading ? 20 : adapter.users.size();
    }

    @Override
    public int getOldListSize() {
        return rows(!inProgress);
    }

    @Override
    public int getNewListSize() {
        return rows(inProgress);
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        return false;
    }
}
