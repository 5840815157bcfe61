package app.adapters;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.marketsection.activities.ReasonActivityWithBottomSheetBehaviour;

import java.util.ArrayList;
import java.util.List;

import soltator.web.app.R;

/**
 * The reasons sheet of the wine club (skip a box, cancel): a title and subtitle row when given,
 * then one row per reason. The picked reason is the answer: it goes back to the caller as
 * "WINE_CLUB_SELECTED_REASON" with the sheet's "WINE_CLUB_REASON_TYPE" (the caller asks for a
 * reason's sub-reasons in turn) and the sheet closes.
 */
public final class ReasonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    // Screens that list reasons
    public interface ReasonAdapterListener {
    }

    // Told which reason was picked in a reason band
    public interface ReasonClickListener {
        void onReasonClick(IxdaTixReason reason);
    }

    private static final int TYPE_HEADER = 0;
    private static final int TYPE_REASON = 1;

    public final ReasonActivityWithBottomSheetBehaviour activity;
    public final String title;
    public final String subtitle;
    public final List<IxdaTixReason> reasons;
    public final ReasonAdapterListener listener;
    public final boolean showIcons;
    public final boolean isSubReasons;

    public ReasonAdapter(ReasonActivityWithBottomSheetBehaviour activity, String title, String subtitle,
                         List<IxdaTixReason> reasons, ReasonAdapterListener listener, boolean showIcons, boolean isSubReasons) {
        this.activity = activity;
        this.title = title;
        this.subtitle = subtitle;
        this.reasons = reasons != null ? reasons : new ArrayList<>();
        this.listener = listener;
        this.showIcons = showIcons;
        this.isSubReasons = isSubReasons;
    }

    private boolean hasHeader() {
        return title != null || subtitle != null;
    }

    @Override
    public int getItemCount() {
        return reasons.size() + (hasHeader() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        return hasHeader() && position == 0 ? TYPE_HEADER : TYPE_REASON;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.reason_item, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView value = holder.itemView.findViewById(R.id.value);
        if (getItemViewType(position) == TYPE_HEADER) {
            value.setText(subtitle == null ? title : title == null ? subtitle : title + "\n" + subtitle);
            value.setTypeface(null, Typeface.BOLD);
            holder.itemView.setOnClickListener(null);
            return;
        }
        IxdaTixReason reason = reasons.get(position - (hasHeader() ? 1 : 0));
        value.setText(reason.text);
        value.setTypeface(null, Typeface.NORMAL);
        holder.itemView.setOnClickListener(v -> onReasonClick(reason));
    }

    public void onReasonClick(IxdaTixReason reason) {
        activity.setResult(Activity.RESULT_OK, new Intent().putExtra("WINE_CLUB_SELECTED_REASON", reason)
                .putExtra("WINE_CLUB_REASON_TYPE", activity.reasonType));
        activity.supportFinishAfterTransition();
    }
}
