/*
 * Shows a section's pills in a horizontal list inside one feed row. Each bind picks the layout
 * manager from the section type, creates the nested adapter on first use and swaps its items for
 * the section's pills. The adapter then sizes every pill from the outer row's width before the
 * pill holder binds it.
 */
package discover

import adapters.DiscoverAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.feed.ViewTypeAdapter
import api.Tracker
import bindings.SectionPillListBinding
import com.soltator.jsonModels.SectionType
import com.soltator.wineexplorer.R
import decorations.PillSpacingDecoration

/**
 * Expected Data Structure for this one:
 *
 * [ FullWidthPillItem[] ]
 */
class HorizontalPillSectionViewHolder(
    adapter: DiscoverAdapter,
    parent: ViewGroup,
    tracker: Tracker
) :
    DiscoverHolder<SectionPillListBinding, app.feed.ViewTypeAdapter.Identifiable>(tracker, adapter, createBinding(parent)) {

    class HorizontalPillSectionItem(val pills: List<FullWidthPillViewHolder.FullWidthPillItem>) : DiscoverItem() {
    }

    /**
     * Configured once per holder; later binds only swap the layout manager and the items.
     */
    init {
        binding.recycler.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(PillSpacingDecoration())
        }
    }

    override fun bind(item: app.feed.ViewTypeAdapter.Identifiable) {
        val horizontalPillSection = item as HorizontalPillSectionItem
        val recycler: RecyclerView = binding.recycler
        // OFFER sections scroll as a single row. Every other type uses a horizontal grid, where
        // the span count of 3 is the number of rows, so pills fill columns of three.
        if (horizontalPillSection.sectionType == SectionType.OFFER) {
            recycler.layoutManager = LinearLayoutManager(recycler.context, LinearLayoutManager.HORIZONTAL, false)
        } else {
            recycler.layoutManager = GridLayoutManager(recycler.context, 3, GridLayoutManager.HORIZONTAL, false)
        }
        if (recycler.adapter == null) {
            recycler.adapter = HorizontalPillAdapter(tracker)
        }

        // The safe cast skips the refill, instead of throwing, if the recycler holds some other
        // adapter.
        val adapter: HorizontalPillAdapter? =
            recycler.adapter as? HorizontalPillAdapter
        if (adapter != null) {
            // Clearing under the adapter's lock before refilling means the list holds only this
            // section's pills.
            synchronized(adapter) { adapter.items.clear() }
            adapter.addItems(FullWidthPillViewHolder.layoutId, horizontalPillSection.pills)
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
    }

    /**
     * Declared inner so it can read the outer holder's binding and currentItem when sizing pills.
     */
    inner class HorizontalPillAdapter(private val tracker: Tracker) : ViewTypeAdapter() {
        override fun onBindViewHolder(holder: BindingViewHolder<out Identifiable, out ViewBinding>, position: Int) {
            val horizontalPillSection = currentItem as HorizontalPillSectionItem
            if (horizontalPillSection.sectionType == SectionType.OFFER) {
                // OFFER pills take the row's full measured width, and others take 80%, so a 1000
                // px row gives 800 px pills.
                holder.itemView.layoutParams.width = binding.root.measuredWidth
            } else {
                holder.itemView.layoutParams.width = (binding.root.measuredWidth * 0.80).toInt()
            }
            // The width is set before the base bind runs, so every bind, fresh or recycled,
            // overwrites any size left by an earlier section.
            super.onBindViewHolder(holder, position)
        }

        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<out Identifiable, out ViewBinding> {
            return when (viewType) {
                FullWidthPillViewHolder.layoutId ->
                    FullWidthPillViewHolder(
                        adapter = this@HorizontalPillAdapter,
                        parent = parent,
                        tracker = tracker
                    )

                else -> {
                    // Only FullWidthPillViewHolder.layoutId is handled, and any other view type
                    // throws.
                    throw RuntimeException("Undefined View Type!")
                }
            }
        }
    }

    companion object {
        const val layoutId = R.layout.discover_section_horizontal_pill_view_holder
        // The name the section parser uses for the same view type
        const val LAYOUT_ID = layoutId

        private fun createBinding(parent: ViewGroup): SectionPillListBinding {
            val view =
                (LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent, false)
                    ?: throw NullPointerException("rootView")) as RecyclerView
            // The root view is the RecyclerView itself and fills both binding fields.
            return SectionPillListBinding(view, view)
        }
    }
}
