/*
 * Binds one full-width pill row. The presenter fills the title label and loads the section image,
 * the row is reported as shown, and then a click listener is attached. The order matters because
 * tracking for OFFER pills reads the label text set in the first step.
 */
package discover

import android.view.LayoutInflater
import android.view.ViewGroup
import app.feed.ViewTypeAdapter
import api.Tracker
import bindings.PillItemBinding
import com.soltator.jsonModels.SectionType
import com.soltator.wineexplorer.R
import io.onClick

class FullWidthPillViewHolder (
    adapter: ViewTypeAdapter,
    parent: ViewGroup,
    tracker: Tracker
) :  DiscoverHolder<PillItemBinding, app.feed.ViewTypeAdapter.Identifiable>(tracker, adapter, createBinding(parent)) {

    class FullWidthPillItem: BoundDiscoverItem()

    override fun bind(item: app.feed.ViewTypeAdapter.Identifiable) {
        val pillItem = item as FullWidthPillItem
        presenter.bindSectionLabel(pillItem, binding.txtTitle)
        presenter.loadSectionImage(
            pillItem.imageUri,
            binding.backgroundFullImage,
            binding.backgroundVisibleImage,
            pillItem.sectionType,
            pillItem.colorHex,
            pillItem.data)

        when(pillItem.sectionType){
            // OFFER pills report whatever text the label shows after bindSectionLabel, while all
            // other types report the item's own title.
            SectionType.OFFER -> trackShow(pillItem.itemId, pillItem, null, binding.txtTitle.text?.toString() , adapterPosition)
            else -> trackShow(pillItem.itemId, pillItem, null, pillItem.title, adapterPosition)
        }

        /**
         * Attached on every bind, so a recycled holder's listener points at the current item and
         * not at a previous one.
         */
        binding.root.onClick(FullWidthPillClickListener(this, pillItem))
    }

    companion object {
        const val layoutId = R.layout.discover_full_width_pill_item
        // The name the section parser uses for the same view type
        const val LAYOUT_ID = layoutId
        private fun createBinding(parent: ViewGroup) = PillItemBinding.bind(
            LayoutInflater.from(parent.context)
                .inflate(layoutId, parent,false)
        )
    }
}
