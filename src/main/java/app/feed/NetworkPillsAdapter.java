/*
 * Shows one text pill for each Network constant, taking the constant at the row's position in
 * declaration order, and marks the one equal to selectedNetwork. A tap passes the choice to the
 * fragment's selectNetwork. This adapter never assigns selectedNetwork itself, so a pill's look
 * changes only after the field is set and the rows are bound again.
 */
package app.feed;

import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.FindFriendsFragment2;

/**
 * The find-friends network pills, one per network in order. A tap selects that network on the
 * fragment; tapping the selected pill again clears the selection.
 */
public final class NetworkPillsAdapter extends RecyclerView.Adapter<NetworkPillsAdapter.PillHolder> {

    public enum Network {
        FACEBOOK("Facebook", soltator.web.app.R.string.facebook),
        GOOGLE("Google", soltator.web.app.R.string.gmail),
        TWITTER("Twitter", soltator.web.app.R.string.twitter);

        /**
         * The pill's text, shown as written rather than taken from resources.
         */
        public final String label;
        // The network's name as a string resource, for the screen's title
        public final int titleRes;

        Network(String label, int titleRes) {
            this.label = label;
            this.titleRes = titleRes;
        }
    }

    public final FindFriendsFragment2 fragment;
    public Network selectedNetwork;

    public NetworkPillsAdapter(FindFriendsFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getItemCount() {
        // Adding a constant adds a pill, and reordering the constants reorders the pills.
        return Network.values().length;
    }

    @NonNull
    @Override
    public PillHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView pill = new TextView(parent.getContext());
        // 12 dp converted to pixels, for example 24 px at density 2; the vertical padding is half
        // that.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, parent.getResources().getDisplayMetrics());
        pill.setPadding(padding, padding / 2, padding, padding / 2);
        pill.setGravity(Gravity.CENTER);
        pill.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new PillHolder(pill);
    }

    @Override
    public void onBindViewHolder(@NonNull PillHolder holder, int position) {
        Network network = Network.values()[position];
        TextView pill = (TextView) holder.itemView;
        pill.setText(network.label);
        pill.setSelected(network == selectedNetwork);
        // Pills that are not selected are dimmed to 60 percent opacity.
        pill.setAlpha(network == selectedNetwork ? 1f : 0.6f);
        // The lambda reads selectedNetwork when the pill is tapped, not when it is bound, so
        // tapping the currently selected pill passes null.
        pill.setOnClickListener(v -> fragment.selectNetwork(network == selectedNetwork ? null : network));
    }

    public static final class PillHolder extends RecyclerView.ViewHolder {
        public PillHolder(TextView itemView) {
            super(itemView);
        }
    }
}
