/*
 * Flattens an ordered map of sections into one list for a ListView. Each section takes one header
 * row with its caption, followed by the rows of its FriendListAdapter. getItem and getView walk
 * the sections in insertion order and subtract each section's size until the position falls inside
 * one. Header rows cannot be clicked, and headerLayoutId must be set before the first header is
 * drawn.
 */
package app.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltator.activities.TwitterFriendsActivity;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The friends list in lettered sections: each section is a header row with its caption, then
 * its FriendListAdapter's rows, in the order the sections were added.
 */
public final class SectionedFriendsAdapter extends BaseAdapter {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_FRIEND = 1;

    public final TwitterFriendsActivity activity;
    /**
     * The LinkedHashMap keeps sections in the order they were added. Adding an existing caption
     * again replaces its adapter but keeps its original place.
     */
    public final Map<String, FriendListAdapter> sections = new LinkedHashMap<>();
    public int headerLayoutId;

    public SectionedFriendsAdapter(TwitterFriendsActivity activity) {
        this.activity = activity;
    }

    public void addSection(String caption, FriendListAdapter adapter) {
        sections.put(caption, adapter);
        notifyDataSetChanged();
    }

    public FriendListAdapter getSection(String caption) {
        return sections.get(caption);
    }

    public void clear() {
        sections.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        int count = 0;
        for (FriendListAdapter adapter : sections.values()) {
            // Each section counts its rows plus one for its header, so sections of 2 and 3 friends
            // give 7 rows.
            count += adapter.getCount() + 1;
        }
        return count;
    }

    @Override
    public Object getItem(int position) {
        for (Map.Entry<String, FriendListAdapter> entry : sections.entrySet()) {
            int size = entry.getValue().getCount() + 1;
            // Worked example with section A of 2 friends and B of 3: position 0 is "A", positions
            // 1 and 2 are A's friends, and 3 is "B". Position 5 becomes 2 after A's size of 3 is
            // subtracted, which is B's friend at index 1.
            if (position == 0) {
                return entry.getKey();
            }
            if (position < size) {
                return entry.getValue().getItem(position - 1);
            }
            position -= size;
        }
        // A position past the last row returns null.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A String item marks a header, because captions are Strings; every other item counts as a
        // friend row.
        return getItem(position) instanceof String ? TYPE_HEADER : TYPE_FRIEND;
    }

    @Override
    public boolean isEnabled(int position) {
        return getItemViewType(position) != TYPE_HEADER;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        for (Map.Entry<String, FriendListAdapter> entry : sections.entrySet()) {
            int size = entry.getValue().getCount() + 1;
            if (position == 0) {
                // The ListView passes back only a recycled view of the same view type, so a
                // non-null convertView here is an earlier header.
                View header = convertView != null ? convertView
                        : LayoutInflater.from(parent.getContext()).inflate(headerLayoutId, parent, false);
                // The caption is the header itself if it is a TextView, or else its first child
                // when that child is a TextView. Any other layout is shown without a caption.
                TextView caption = header instanceof TextView ? (TextView) header
                        : header instanceof ViewGroup && ((ViewGroup) header).getChildAt(0) instanceof TextView
                        ? (TextView) ((ViewGroup) header).getChildAt(0) : null;
                if (caption != null) {
                    caption.setText(entry.getKey());
                }
                return header;
            }
            if (position < size) {
                // Friend rows are drawn by the section's own adapter, using the index within that
                // section.
                return entry.getValue().getView(position - 1, convertView, parent);
            }
            position -= size;
        }
        return convertView;
    }
}
