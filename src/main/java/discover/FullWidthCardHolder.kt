/*
 * Binds one section card that fills the row width. It reports the show event, sets the label,
 * loads the image through the shared presenter, shows a flag for country or region sections and
 * attaches a click handler.
 */
package discover

import android.view.LayoutInflater
import android.view.ViewGroup
import api.Tracker
import app.callbacks2.SectionCardRenderer
import app.feed.ViewTypeAdapter
import com.soltator.wineexplorer.R
import databinding.FullWidthCardBinding
import io.ViewClicks

class FullWidthCardHolder(
    adapter: ViewTypeAdapter,
    parent: ViewGroup,
    tracker: Tracker,
) : DiscoverHolder<FullWidthCardBinding, FullWidthCardHolder.FullWidthCardItem>(
    tracker,
    adapter,
    binding(parent)
) {
    class FullWidthCardItem : BoundDiscoverItem()
    override fun bind(item: FullWidthCardItem) {
        /**
         * Only item0 is given and the value is the item's own title, so an OFFER card reports its
         * title either way, at card position 0.
         */
        trackShow(item.itemId, item, value = item.title, sectionPosition = adapterPosition)
        SectionCardRenderer.bindSectionLabel(item, binding.txtTitle)
        presenter.loadSectionImage(
            imageUri = item.imageUri,
            backgroundFullImage = binding.backgroundFullImage,
            backgroundVisibleImage = binding.backgroundVisibleImage,
            sectionType = item.sectionType,
            colorHex = item.colorHex,
            data = item.data,
        )
        showFlag(item, binding.secondImage)
        ViewClicks.setOnClick(binding.root, PillClickListener(this, item))
    }

    companion object {
        val LAYOUT = R.layout.discover_full_width_card_item
        // The name the section parser uses for the same view type
        val LAYOUT_ID = LAYOUT

        /**
         * Inflates without attaching the view to parent, which here supplies layout params only.
         */
        private fun binding(parent: ViewGroup) =
            FullWidthCardBinding.bind(
                LayoutInflater.from(parent.context)
                    .inflate(R.layout.discover_full_width_card_item, parent, false)
            )
    }
}
