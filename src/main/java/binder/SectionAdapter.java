/*
 * Shows a single section header row whose text is the title passed to the constructor; the title
 * is written once when the holder is created, and binding changes nothing.
 */
package binder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.util.EnumHelpers;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

import soltator.web.app.R;

public final class SectionAdapter extends BaseBandAdapter {
    public final String title;

    public SectionAdapter(ActivityHost activity, String title) {
        super(activity);
        this.title = title;
    }

    public static final class SectionHolder extends RecyclerView.ViewHolder {
        public final TextView titleView;

        public SectionHolder(View itemView) {
            super(itemView);
            this.titleView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }

    @Override // band.BaseBandAdapter
    public final int getItemCount() {
        return 1;
    }

    @Override // band.BaseBandAdapter
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        SectionHolder holder = new SectionHolder(EnumHelpers.inflateView(parent, R.layout.binder_section, parent, false));
        // Set here rather than in bindViewHolder, so the text comes from the adapter that created
        // the holder.
        holder.titleView.setText(this.title);
        return holder;
    }

    @Override // band.BaseBandAdapter
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binding only casts the holder; nothing is updated per position.
        SectionHolder sectionHolder = (SectionHolder) holder;
    }
}
