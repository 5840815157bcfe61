/*
 * Shows two section cards side by side in one feed row, each half reusing the full-width card
 * layout. bind reports the show event for both halves once. It then fills each present half with a
 * label, an image, a flag and a click listener that carries that half's card position, and makes
 * an absent half invisible. The companion inflates the row and binds both halves by hand, failing
 * at once if either child view is missing.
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
import databinding.DoubleCardBinding
import databinding.FullWidthCardBinding
import io.ViewClicks
import app.viewutil.ViewLookup

class DoubleCardHolder(
    adapter: DiscoverAdapter,
    parent: ViewGroup,
    tracker: Tracker,
) : DiscoverHolder<DoubleCardBinding, DoubleCardHolder.DoubleCardItem>(
    tracker,
    adapter,
    binding(parent)
) {
    /**
     * Either half may be null. The wrapper's own itemId, not the halves' ids, is the dedup key for
     * trackShow.
     */
    class DoubleCardItem(
        val items: Pair<FullWidthCardHolder.FullWidthCardItem?, FullWidthCardHolder.FullWidthCardItem?>
    ) : BoundDiscoverItem()

    override fun bind(item: DoubleCardItem) {
        /**
         * The wrapper's title is used as value only when the first card is an OFFER, and
         * adapterPosition is reported as the section position.
         */
        trackShow(item.itemId, item.items.first, item.items.second, item.title, adapterPosition)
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
            showFlag(it, binding.firstItem.secondImage)
            ViewClicks.setOnClick(binding.firstItem.root, FirstCardClickListener(
                this,
                item.items.first ?: return@let
            ))
        } ?: run {
            // INVISIBLE rather than GONE keeps the empty half's space in the layout.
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
            showFlag(it, binding.secondItem.secondImage)
            ViewClicks.setOnClick(binding.secondItem.root, SecondCardClickListener(
                this,
                item.items.second ?: return@let
            ))
        } ?: run {
            binding.secondItem.root.visibility = View.INVISIBLE
        }
    }

    companion object {
        val LAYOUT = R.layout.discover_double_card_item
        // The name the section parser uses for the same view type
        val LAYOUT_ID = LAYOUT
        /**
         * Looks up first_item and then second_item in the inflated row and binds each one as a
         * FullWidthCardBinding. The root must be a ConstraintLayout, or the cast throws. id always
         * holds the last id tried, so if first_item is missing the message names first_item and
         * second_item is never looked up.
         */
        private fun binding(parent: ViewGroup): DoubleCardBinding {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.discover_double_card_item, parent, false)
            var id = R.id.first_item
            val firstView = ViewLookup.findChildViewById(id, view)
            if (firstView != null) {
                val firstItem = FullWidthCardBinding.bind(firstView)
                id = R.id.second_item
                val secondView = ViewLookup.findChildViewById(id, view)
                if (secondView != null) {
                    return DoubleCardBinding(view as ConstraintLayout, firstItem, FullWidthCardBinding.bind(secondView))
                }
            }
            // Reports the first child view that could not be found
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
