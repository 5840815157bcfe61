/*
 * Creates discover page holders by view type. Each type is matched against a holder class's layout
 * constant (layoutId or LAYOUT) and that holder is built with this adapter and the parent.
 */
package adapters

import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import api.Tracker
import app.feed.ViewTypeAdapter
import discover.DividerViewHolder
import discover.DoubleCardHolder
import discover.DoublePillHolder
import discover.FullWidthCardHolder
import discover.FullWidthPillViewHolder
import discover.HeaderViewHolder
import discover.HorizontalCardSectionViewHolder
import discover.HorizontalPillSectionViewHolder
import discover.SearchViewHolder

/**
 * The discover page's rows. Each row's view type is the layout id of its holder.
 */
class DiscoverAdapter(private val tracker: Tracker) : ViewTypeAdapter() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BindingViewHolder<out Identifiable, out ViewBinding> {
        // Header and section or card holders get the tracker, while search and divider holders do
        // not. An unmatched view type throws at creation instead of showing an empty row.
        return when (viewType) {
            HeaderViewHolder.layoutId -> HeaderViewHolder(this, parent, tracker)
            SearchViewHolder.layoutId -> SearchViewHolder(this, parent)
            DividerViewHolder.layoutId -> DividerViewHolder(this, parent)
            FullWidthPillViewHolder.layoutId -> FullWidthPillViewHolder(this, parent, tracker)
            HorizontalCardSectionViewHolder.layoutId -> HorizontalCardSectionViewHolder(this, parent, tracker)
            HorizontalPillSectionViewHolder.layoutId -> HorizontalPillSectionViewHolder(this, parent, tracker)
            DoubleCardHolder.LAYOUT -> DoubleCardHolder(this, parent, tracker)
            DoublePillHolder.LAYOUT -> DoublePillHolder(this, parent, tracker)
            FullWidthCardHolder.LAYOUT -> FullWidthCardHolder(this, parent, tracker)
            else -> throw IllegalArgumentException("Unknown view type $viewType")
        }
    }
}
