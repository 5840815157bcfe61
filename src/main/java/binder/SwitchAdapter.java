/*
 * Shows a single row with a title and a switch, both filled from the constructor's values when the
 * holder is created. Switch changes are passed to a SwitchToggleListener built with this adapter.
 * Binding updates nothing, so the row keeps the state it had at creation.
 */
package binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.bridge.CallbackAdapter;
import toggle.SwitchToggleListener;
import app.util.EnumHelpers;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

import soltator.web.app.R;

public final class SwitchAdapter extends BaseBandAdapter {
    /**
     * Initial switch state; the shown code reads it only when a holder is created.
     */
    public boolean checked;
    public final SwitchListener listener;
    public final String title;

    public SwitchAdapter(ActivityHost activity, String title, boolean checked, CallbackAdapter listener) {
        super(activity);
        this.title = title;
        this.checked = checked;
        this.listener = listener;
    }

    public interface SwitchListener {
    }

    public static final class SwitchHolder extends RecyclerView.ViewHolder {
        public final SwitchCompat switchView;
        public final TextView titleView;

        public SwitchHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(android.R.id.text1);
            this.switchView = (SwitchCompat) itemView.findViewById(R.id.binder_switch);
        }
    }

    @Override // band.BaseBandAdapter
    public final int getItemCount() {
        return 1;
    }

    @Override // band.BaseBandAdapter
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        SwitchHolder swHolder = new SwitchHolder(EnumHelpers.inflateView(parent, R.layout.binder_switch, parent, false));
        swHolder.titleView.setText(this.title);
        // The state is applied before the change listener is attached, so this initial setChecked
        // triggers no callback.
        swHolder.switchView.setChecked(this.checked);
        swHolder.switchView.setOnCheckedChangeListener(new SwitchToggleListener(this, 2));
        return swHolder;
    }

    @Override // band.BaseBandAdapter
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Only casts the holder, so a later change to the checked field is not shown in an
        // existing row.
        SwitchHolder sectionHolder = (SwitchHolder) holder;
    }
}
