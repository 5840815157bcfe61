/*
 * Lists a wine's grapes as rows, or one placeholder row when the grape list is null or empty. Each
 * bind first clears the row's click listener, then colours the name by whether the grape has
 * detailed info and attaches a ClickActionListener only in that case. A percentage from a map
 * keyed by grape id appears when showPercentages is on and the value is non-null and non-zero.
 */
package app.cards;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.databasemanager.vivinomodels.Grape;

import java.util.List;

import app.util.EnumHelpers;
import app.snackbar.ClickActionListener;
import androidx.collection.LongSparseArray;
import soltator.web.app.R;
import app.base.BaseBandAdapter;
import app.sections.SectionAdapter;

public final class GrapeListAdapter extends BaseBandAdapter {
    public final FragmentActivity activity;
    /**
     * Null or empty switches the adapter into placeholder mode, where getItemCount reports 1.
     */
    public List<Grape> grapes;
    public boolean showPercentages;
    /**
     * Read only when showPercentages is true, so it must be non-null whenever that flag is set.
     */
    public LongSparseArray<Integer> percentages;

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup viewGroup) {
        return new GrapeViewHolder(EnumHelpers.inflateView(viewGroup, R.layout.grapes_textview, viewGroup, false));
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int n) {
        final GrapeViewHolder grapeViewHolder = (GrapeViewHolder)viewHolder;
        // Cleared up front so a recycled holder never keeps the listener of the grape it showed
        // before.
        grapeViewHolder.itemView.setOnClickListener((View.OnClickListener)null);
        if (this.grapes != null && !this.grapes.isEmpty()) {
            grapeViewHolder.noGrapesLayout.setVisibility(View.GONE);
            grapeViewHolder.grapesLayout.setVisibility(View.VISIBLE);
            // Hidden on every bind and shown again only when a usable percentage exists, so
            // recycled rows never show a stale value.
            grapeViewHolder.percentage.setVisibility(View.GONE);
            final Grape grape = this.grapes.get(n);
            if (grape != null) {
                grapeViewHolder.grapeName.setText(grape.getName());
                if (grape.getHas_detailed_info()) {
                    grapeViewHolder.grapeName.setTextColor(grapeViewHolder.itemView.getResources().getColor(R.color.smoke));
                    grapeViewHolder.itemView.setOnClickListener((View.OnClickListener)new ClickActionListener(7, (Object)grapeViewHolder, (Object)grape));
                }
                else {
                    grapeViewHolder.grapeName.setTextColor(grapeViewHolder.itemView.getResources().getColor(R.color.smoke_backdrop));
                    grapeViewHolder.itemView.setOnClickListener((View.OnClickListener)null);
                }
                // With showPercentages on and 40 stored for the grape's id the row shows x_percent
                // with 40; a missing entry or 0 keeps it hidden.
                if (this.showPercentages && this.percentages.get((long)grape.getId(), null) != null && this.percentages.get((long)grape.getId(), null) != 0) {
                    grapeViewHolder.percentage.setVisibility(View.VISIBLE);
                    grapeViewHolder.percentage.setText(this.activity.getString(R.string.x_percent, new Object[] { this.percentages.get((long)grape.getId(), null) }));
                }
            }
            // The first row has no divider, so dividers only separate consecutive grapes.
            if (n == 0) {
                grapeViewHolder.divider.setVisibility(View.GONE);
            }
            else {
                grapeViewHolder.divider.setVisibility(View.VISIBLE);
            }
        }
        else {
            // Placeholder mode ignores the position and shows the no-grapes layout in the single
            // row.
            grapeViewHolder.grapesLayout.setVisibility(View.GONE);
            grapeViewHolder.noGrapesLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final int getItemCount() {
        if (this.grapes != null && !this.grapes.isEmpty()) {
            return this.grapes.size();
        }
        return 1;
    }

    public GrapeListAdapter(final SectionAdapter sectionAdapter, final FragmentActivity activity) {
        super(sectionAdapter);
        this.activity = activity;
    }

    /**
     * Looks up each row view once from the grapes_textview layout; both the grape layout and the
     * placeholder layout live in every row.
     */
    public static final class GrapeViewHolder extends RecyclerView.ViewHolder
    {
        public final View grapesLayout;
        public final View noGrapesLayout;
        public final TextView grapeName;
        public final TextView percentage;
        public final View divider;

        public GrapeViewHolder(final View view) {
            super(view);
            this.grapesLayout = view.findViewById(R.id.grapes_layout);
            this.noGrapesLayout = view.findViewById(R.id.no_grapes_layout);
            this.grapeName = (TextView)view.findViewById(R.id.grapName_text);
            this.percentage = (TextView)view.findViewById(R.id.percentage);
            this.divider = view.findViewById(R.id.divider);
        }
    }
}
