/*
 * Builds the report screen's list from two items, added in display order: a heading asking why the
 * content is being reported, then a binder over the given reasons that also receives the handler.
 */
package app.adapters;

import com.soltator.marketsection.R;
import com.soltator.marketsection.activities.UGCReportTypeWithBottomSheetBehaviour;

import java.util.List;

import app.soldalin.ReportTypeBinder;
import app.items.ReportTextItem;
import app.sections.SectionAdapter;

public final class ReportReasonList extends SectionAdapter {
    public ReportReasonList(UGCReportTypeWithBottomSheetBehaviour activity, List reasons,
                            UGCReportTypeWithBottomSheetBehaviour handler) {
        addItem(new ReportTextItem(this, activity.getString(R.string.why_are_you_reporting_this),
                null));
        addItem(new ReportTypeBinder(this, reasons, handler));
    }

    public interface Callback {
    }

    // What a reason row reports to: the screen that files the report
    public interface ReportItem {
    }
}
