/*
 * A one-row band that show() and hide() switch on and off. Each sets the visible flag and calls
 * refresh(), so the item count (1 or 0) is read again. The row holds one clickable pill per
 * Network value. The pills are built when the holder is created, and a tap hands that pill's
 * network to listener.
 */
package sections;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.feed.NetworkPillsAdapter;

/** Shown when no friends were found: one pill per network to look in another one. */
public class NoFriendsSection extends BaseBandAdapter {
    public interface Listener {
        void selectNetwork(NetworkPillsAdapter.Network network);
    }

    /**
     * Read at tap time, so it can be set after the row exists. While it is null, taps do nothing.
     */
    public Listener listener;
    public boolean visible;

    public NoFriendsSection(ActivityHost host) {
        super(host);
    }

    public void show() {
        visible = true;
        refresh();
    }

    public void hide() {
        visible = false;
        refresh();
    }

    @Override
    public int getItemCount() {
        return visible ? 1 : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The pills are made once per holder, in enum order; their labels do not change between
        // binds.
        for (NetworkPillsAdapter.Network network : NetworkPillsAdapter.Network.values()) {
            TextView pill = new TextView(parent.getContext());
            pill.setText(network.label);
            // Each lambda captures its own loop value, so every pill reports its own network.
            pill.setOnClickListener(v -> {
                if (listener != null) {
                    listener.selectNetwork(network);
                }
            });
            row.addView(pill);
        }
        return new RecyclerView.ViewHolder(row) {
        };
    }
}
