/*
 * Builds a register-now card. Inflation wires a click listener, built from this adapter with code
 * 15, to the register text. There is nothing per position to bind, so both bind paths only cast
 * the holder.
 */
package activity.feed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.activityfeed.R;

import app.clicks.ActionClickListener;
import app.base.ActivityHost;

/**
 * Box with a "register now" button.
 */
public final class RegisterNowAdapter extends ActivityFeedAdapter {

    public RegisterNowAdapter(FragmentActivity act, ActivityHost host) {
        super(act, host);
    }

    @Override
    public final RegisterNowViewHolder inflateHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.feed_item_register_now, parent, false);
        RegisterNowViewHolder default_holder = new RegisterNowViewHolder(view);
        // The listener is attached once per created holder, so recycled holders keep it without
        // rebinding.
        default_holder.registerNowText.setOnClickListener(new ActionClickListener(this, 15));
        return default_holder;
    }

    @Override
    public final void bindViewHolder(ActivityViewHolder holder, int position) {
        RegisterNowViewHolder registerNow = (RegisterNowViewHolder) holder;
    }

    public static final class RegisterNowViewHolder extends ActivityViewHolder {
        public final TextView registerNowText;
        public RegisterNowViewHolder(View view) {
            super(view);
            registerNowText = view.findViewById(R.id.register_now);
        }
    }

    @Override public final ActivityViewHolder createHolderFromView(ViewGroup parent, View cardView) {
        return null;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return inflateHolder(parent);
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RegisterNowViewHolder registerNow = (RegisterNowViewHolder) holder;
    }
}
