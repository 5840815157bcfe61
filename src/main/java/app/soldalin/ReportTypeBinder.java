/*
 * Lists UGCReportType entries in RecyclerView rows, one row per entry, each showing the entry's
 * description. onCreateViewHolder inflates ugc_report_type_item and attaches a click listener
 * built with this binder and the holder. onBindViewHolder only sets the text for the position. A
 * null list counts as empty.
 */
package app.soldalin;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReportReasonList;
import app.base.ActivityHost;
import app.base.BaseBandAdapter;
import app.listeners2.ActionClickListener3;

import com.soltator.jsonModels.UGCReportType;
import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;

import java.util.List;

public final class ReportTypeBinder extends BaseBandAdapter {

    public final List<UGCReportType> reportTypes;
    /**
     * The constructor takes a UGCReportTypeWithBottomSheetBehaviour and stores it under the
     * ReportReasonList.ReportItem type.
     */
    public final ReportReasonList.ReportItem reportClickListener;
    public final ActivityHost adapterContext;

    public ReportTypeBinder(ActivityHost adapterContext, List<UGCReportType> reportTypes, UGCReportTypeWithBottomSheetBehaviour reportClickListener) {
        super(adapterContext);
        this.adapterContext = adapterContext;
        this.reportTypes = reportTypes;
        this.reportClickListener = reportClickListener;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ReportTypeViewHolder reportTypeViewHolder = (ReportTypeViewHolder) holder;
        // position is always below reportTypes.size(), because getItemCount reports that size.
        UGCReportType type = reportTypes.get(position);
        reportTypeViewHolder.descriptionText.setText(type.description);
    }

    @Override
    public final int getItemCount() {
        // A null list gives zero rows, so onBindViewHolder is never called with it.
        return reportTypes != null ? reportTypes.size() : 0;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        ReportTypeViewHolder viewHolder = new ReportTypeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.ugc_report_type_item, parent, false));
        // The listener is attached once per holder at creation; binding changes only the text.
        viewHolder.itemView.setOnClickListener(new ActionClickListener3(24, this, viewHolder));
        return viewHolder;
    }

    public final static class ReportTypeViewHolder extends RecyclerView.ViewHolder {
        public TextView descriptionText;

        public ReportTypeViewHolder(View itemView) {
            super(itemView);
            // The description goes into the view with id value.
            descriptionText = itemView.findViewById(R.id.value);
        }
    }
}
