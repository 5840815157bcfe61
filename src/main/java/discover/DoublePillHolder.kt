/*
 * Builds the same two-slot row as the double card holder, but with pill layouts. Each present half
 * gets a label, an image and a click listener carrying its pill position, and no flag is drawn.
 * Show tracking happens once per wrapper id, and the companion binds both pill children by hand
 * before the holder exists.
 */
package discover

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import adapters.DiscoverAdapter
import api.Tracker
import app.callbacks2.SectionCardRenderer
import com.soltator.wineexplorer.R
import databinding.DoublePillBinding
import bindings.PillItemBinding
import io.ViewClicks
import app.viewutil.ViewLookup

class DoublePillHolder(
    adapter: DiscoverAdapter,
    parent: ViewGroup,
    tracker: Tracker,
) : DiscoverHolder<DoublePillBinding, DoublePillHolder.DoublePillItem>(
    tracker,
    adapter,
    binding(parent)
) {
    /**
     * Holds up to two pills, and the wrapper's itemId keys the one-time show event for both.
     */
    class DoublePillItem(
        val items: Pair<FullWidthPillViewHolder.FullWidthPillItem?, FullWidthPillViewHolder.FullWidthPillItem?>
    ) : BoundDiscoverItem()

    override fun bind(item: DoublePillItem) {
        /**
         * Passes an empty string as value, so a first pill of section type OFFER is reported with
         * an empty value. The second pill still reports its title.
         */
        trackShow(item.itemId, item.items.first, item.items.second, "", adapterPosition)
        item.items.first?.let {
            binding.firstItem.root.visibility = View.VISIBLE

            SectionCardRenderer.bindSectionLabel(it, binding.firstItem.txtTitle)
            presenter.loadSectionImage(
                imageUri = it.imageUri,
                backgroundFullImage = binding.firstItem.backgroundFullImage,
                backgroundVisibleImage = binding.firstItem.backgroundVisibleImage,
                sectionType = it.sectionType,
                colorHex = it.colorHex,
                data = it.data,
            )
            ViewClicks.setOnClick(binding.firstItem.root, FirstPillClickListener(
                this,
                item.items.first ?: return@let
            ))
        } ?: run {
            // An empty slot is made INVISIBLE rather than GONE, so its space in the layout is
            // kept.
            binding.firstItem.root.visibility = View.INVISIBLE
        }
        item.items.second?.let {
            binding.secondItem.root.visibility = View.VISIBLE

            SectionCardRenderer.bindSectionLabel(it, binding.secondItem.txtTitle)
            presenter.loadSectionImage(
                imageUri = it.imageUri,
                backgroundFullImage = binding.secondItem.backgroundFullImage,
                backgroundVisibleImage = binding.secondItem.backgroundVisibleImage,
                sectionType = it.sectionType,
                colorHex = it.colorHex,
                data = it.data,
            )
            // Position 1 marks the second pill in the click event.
            ViewClicks.setOnClick(binding.secondItem.root, SecondPillClickListener(
                this,
                item.items.second ?: return@let
            ))
        } ?: run {
            binding.secondItem.root.visibility = View.INVISIBLE
        }
    }

    companion object {
        val LAYOUT = R.layout.discover_double_pill_item
        // The name the section parser uses for the same view type
        val LAYOUT_ID = LAYOUT
        /**
         * Uses the same lookup order as the double card binding: first_item, then second_item,
         * each bound as a PillItemBinding. A missing child stops the search, and its id is named
         * in the thrown exception.
         */
        private fun binding(parent: ViewGroup): DoublePillBinding {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.discover_double_pill_item, parent, false)
            var id = R.id.first_item
            val firstView = ViewLookup.findChildViewById(id, view)
            if (firstView != null) {
                val firstItem = PillItemBinding.bind(firstView)
                id = R.id.second_item
                val secondView = ViewLookup.findChildViewById(id, view)
                if (secondView != null) {
                    // Requires the layout root to be a ConstraintLayout; any other root makes this
                    // cast fail.
                    return DoublePillBinding(view as ConstraintLayout, firstItem, PillItemBinding.bind(secondView))
                }
            }
            // Reports the first child view that could not be found
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
