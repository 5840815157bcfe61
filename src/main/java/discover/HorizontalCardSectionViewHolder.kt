/*
 * Shows a horizontally scrolling row of full-width cards inside one feed row. The holder's
 * RecyclerView is set up once in init and gets its nested adapter on the first bind. On every
 * bind, that adapter's items are replaced with the section's cards.
 */
package discover

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.feed.ViewTypeAdapter
import api.Tracker
import bindings.SectionCardListBinding
import com.soltator.wineexplorer.R
import app.decorations.CardSpacingDecoration

class HorizontalCardSectionViewHolder(
    adapter: ViewTypeAdapter,
    parent: ViewGroup,
    tracker: Tracker
) :
    DiscoverHolder<SectionCardListBinding, app.feed.ViewTypeAdapter.Identifiable>(
        tracker,
        adapter,
        createBinding(parent)
    ) {

    init {
        // Runs once per holder rather than per bind, so each holder adds the spacing decoration a
        // single time.
        binding.recycler.apply {
            setHasFixedSize(true)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(CardSpacingDecoration(context, 8))
        }
    }

    class HorizontalCardSectionItem(val cards: List<FullWidthCardHolder.FullWidthCardItem>) :
        DiscoverItem()

    /**
     * Declared inner so the cards it creates share the outer holder's tracker.
     */
    inner class HorizontalCardAdapter : ViewTypeAdapter() {
        override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
        ): BindingViewHolder<out Identifiable, out ViewBinding> {
            return when (viewType) {
                FullWidthCardHolder.LAYOUT ->
                    FullWidthCardHolder(this, parent, tracker)
                        .apply {
                            // Each card is 45% of the parent's measured width, so a 1000 px wide
                            // parent gives 450 px cards.
                            itemView.layoutParams.width = (parent.measuredWidth * 0.45).toInt()
                        }
                else -> {
                    // Only FullWidthCardHolder.LAYOUT is handled here, and any other view type
                    // stops with an exception.
                    throw RuntimeException("Undefined View Type!")
                }
            }
        }
    }

    override fun bind(item: app.feed.ViewTypeAdapter.Identifiable) {
        item as HorizontalCardSectionItem
        val recycler: RecyclerView = binding.recycler
        if (recycler.adapter == null) {
            recycler.adapter =
                HorizontalCardAdapter()
        }

        val adapter: HorizontalCardAdapter =
            recycler.adapter as HorizontalCardAdapter
        
        // Items are cleared under the adapter's lock before addItems refills them, so a rebind
        // does not keep cards from the previous section.
        synchronized(adapter) { adapter.items.clear() }
        adapter.addItems(FullWidthCardHolder.LAYOUT, item.cards)
        adapter.notifyItemRangeChanged(0, adapter.itemCount)
    }

    companion object {
        const val layoutId = R.layout.discover_section_card_list_view_holder
        // The name the section parser uses for the same view type
        const val LAYOUT_ID = layoutId
        private fun createBinding(parent: ViewGroup): SectionCardListBinding {
            val view =
                (LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent, false)
                    ?: throw NullPointerException("rootView")) as RecyclerView
            // The inflated root is itself the RecyclerView, so it serves as both the binding root
            // and the recycler.
            return SectionCardListBinding(view, view)
        }
    }
}
