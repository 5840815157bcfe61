/*
 * Shows a list of filter elements as rows, backed by either a primary or an alternate list, with
 * currentItems pointing at whichever is active. setAlternateItems swaps the active list and copies
 * checked flags across by key, so a selection carries over. Unless expanded is set, at most three
 * rows are counted. Each row shows a title with an optional count, an icon, a divider above every
 * row but the first, and a check mark, and clicks go to a ClickActionListener given this adapter
 * and the row's holder.
 */
package binder;

import android.graphics.drawable.Drawable;
import android.text.Html;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import app.filters.FilterType;

import java.util.ArrayList;
import java.util.List;

import app.ui2.ListUtils;

import feed.PagingRunnable;
import app.deeplink.FilterRunnable;

import app.snackbar.ClickActionListener;
import app.util.EnumHelpers;

import app.base.ActivityHost;
import app.base.BaseBandAdapter;

import soltator.web.app.R;

public final class ExpandableElementAdapter extends BaseBandAdapter {
    /**
     * True while currentItems is the alternate list; it starts false, so the constructor's
     * setAlternateItems call switches only when the alternate list is asked for.
     */
    public boolean alternateSelected;
    public FilterType callback;
    /**
     * Icon height in dip; null leaves the icon at wrap content.
     */
    public Integer itemHeight;
    public boolean multiSelect;
    public final ActivityHost owner;
    /**
     * While false, getItemCount caps the rows at three.
     */
    public boolean expanded = false;
    /**
     * Refers to primaryItems or alternateItems itself, not a copy, so checked changes made through
     * it land in that list.
     */
    public List<FilterRunnable> currentItems;
    public final List<FilterRunnable> primaryItems;
    public final List<FilterRunnable> alternateItems;

    public ExpandableElementAdapter(ActivityHost activity, ArrayList primary, ArrayList alternate, boolean multiSelect, FilterType callback, boolean alternateSelected) {
        super(activity);
        this.owner = activity;
        this.primaryItems = primary;
        this.currentItems = primary;
        this.alternateItems = alternate;
        this.multiSelect = multiSelect;
        this.callback = callback;
        setAlternateItems(alternateSelected);
    }

    public static final class ElementHolder extends RecyclerView.ViewHolder {
        public final CheckedTextView textView;
        public final ImageView iconView;
        public final View dividerView;

        public ElementHolder(View itemView) {
            super(itemView);
            this.textView = (CheckedTextView) itemView.findViewById(android.R.id.text1);
            this.iconView = (ImageView) itemView.findViewById(com.facebook.R.id.icon);
            this.dividerView = itemView.findViewById(R.id.divider);
        }
    }

    // Carries the checked state over to the target elements with the same key.
    public static void copyCheckedState(List<FilterRunnable> source, List<FilterRunnable> target) {
        for (FilterRunnable sourceElement : source) {
            for (FilterRunnable targetElement : target) {
                // Only the first target with an equal key takes the flag, so later duplicates in
                // target stay untouched, and a source key with no match changes nothing.
                if (sourceElement.key.equals(targetElement.key)) {
                    targetElement.checked = sourceElement.checked;
                    break;
                }
            }
        }
    }

    public final void setAlternateItems(boolean alternateSelected) {
        // Asking for the list already shown returns before any copy or refresh.
        if (this.alternateSelected == alternateSelected) {
            return;
        }
        this.alternateSelected = alternateSelected;
        if (alternateSelected) {
            this.currentItems = this.alternateItems;
            // For example, if the primary element keyed A is checked, the alternate element whose
            // key equals A becomes checked too.
            copyCheckedState(this.primaryItems, this.alternateItems);
        } else {
            this.currentItems = this.primaryItems;
            copyCheckedState(this.alternateItems, this.primaryItems);
        }
        notifyItemsChanged();
    }

    /** The number of elements the list shows when expanded. */
    public final int getFullCount() {
        return this.currentItems.size();
    }

    @Override // band.BaseBandAdapter
    public final int getItemCount() {
        // Five elements give 3 rows when collapsed and 5 when expanded; two elements give 2 either
        // way.
        if (this.expanded) {
            return this.currentItems.size();
        }
        int size = this.currentItems.size();
        int pageSize = PagingRunnable.pageSize;
        // Collapsed lists show at most three elements.
        return Math.min(size, 3);
    }

    @Override // band.BaseBandAdapter
    public final RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        RecyclerView.ViewHolder holder = new ElementHolder(EnumHelpers.inflateView(parent, R.layout.binder_element, parent, false));
        // The listener is attached once per holder here rather than in bindViewHolder, so a
        // recycled holder keeps it.
        holder.itemView.setOnClickListener(new ClickActionListener(6, this, holder));
        return holder;
    }

    @Override // band.BaseBandAdapter
    public final void bindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ElementHolder element = (ElementHolder) holder;
        FilterRunnable item = this.currentItems.get(position);
        // Only rows after the first show a divider.
        element.dividerView.setVisibility(position > 0 ? View.VISIBLE : View.GONE);
        if (item.count > 0) {
            // A title of Red with count 4 renders as Red (4), with the (4) tinted in the
            // smoke_backdrop color; a zero or negative count shows the bare title.
            element.textView.setText(Html.fromHtml(item.title + " <font color="
                    + ListUtils.getHexString(element.itemView.getContext(), R.color.smoke_backdrop) + ">(" + item.count + ")</font>"));
        } else {
            element.textView.setText(item.title);
        }
        // A drawable wins over a resource id. With neither, the icon is cleared so a recycled
        // holder shows nothing.
        if (item.iconDrawable != null) {
            element.iconView.setImageDrawable(item.iconDrawable);
        } else if (item.iconRes != null) {
            element.iconView.setImageResource(item.iconRes.intValue());
        } else {
            element.iconView.setImageDrawable(null);
        }
        // Both branches set a height, so a recycled holder never keeps the previous row's value.
        ViewGroup.LayoutParams params = element.iconView.getLayoutParams();
        if (this.itemHeight != null) {
            // Dip, so 24 at density 2.0 gives 48 px.
            params.height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.itemHeight.intValue(), element.itemView.getContext().getResources().getDisplayMetrics());
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        // Set on every bind because a recycled holder carries the prior element's check state.
        element.textView.setChecked(item.checked);
    }
}
