/*
 * Binds a section header row. It shows or hides the show-more arrow, makes the whole row tappable
 * only while the arrow is shown, and picks a localized title from the section type. The binding is
 * built by hand after checking that both child views exist.
 */
package discover

import adapters.DiscoverAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import api.Tracker
import com.soltator.views.databinding.HeaderItemBinding
import com.soltator.jsonModels.SectionType
import com.soltator.views.SpannableTextView
import com.soltator.wineexplorer.R
import io.onClick

class HeaderViewHolder (
    adapter: DiscoverAdapter,
    parent: ViewGroup,
    tracker: Tracker
) :  DiscoverHolder<HeaderItemBinding, app.feed.ViewTypeAdapter.Identifiable>(tracker, adapter, createBinding(parent)) {

    class HeaderItem(val showMore: Boolean = false) : DiscoverItem()

    override fun bind(item: app.feed.ViewTypeAdapter.Identifiable) {
        item as HeaderItem

        if (item.showMore) {
            binding.imgShowMore.visibility = View.VISIBLE
        } else {
            binding.imgShowMore.visibility = View.GONE
        }

        /**
         * The listener follows the arrow's visibility. Clearing it in the other branch matters
         * because holders are recycled and could otherwise keep a listener from an earlier
         * show-more header.
         */
        if (binding.imgShowMore.visibility == View.VISIBLE) {
            binding.root.onClick(HeaderClickListener(this, item))
        } else {
            binding.root.setOnClickListener(null)
        }

        /**
         * GREAT_DEAL and OFFER share the same title text, and any other type, including null, maps
         * to null.
         */
        val title = when (item.sectionType) {
            SectionType.GREAT_DEAL -> R.string.score_a_great_deal
            SectionType.REGION -> R.string.explore_by_region
            SectionType.WINE_STYLE -> R.string.explore_by_style
            SectionType.MERCHANT -> R.string.browse_by_merchant
            SectionType.FOOD_PAIRING -> R.string.explore_by_pairing
            SectionType.GRAPE -> R.string.explore_by_grape
            SectionType.COUNTRY-> R.string.winemaking_countries
            SectionType.WINE_TYPE -> R.string.explore_wines_type
            SectionType.OFFER -> R.string.score_a_great_deal

            else -> null
        }

        /**
         * When no title maps, setText is skipped, so the text stays as the layout or an earlier
         * bind left it.
         */
        title?.let { binding.title.setText(it) }
    }

    companion object {
        const val layoutId = R.layout.discover_header_item
        // The name the section parser uses for the same view type
        const val LAYOUT_ID = layoutId
        private fun createBinding(parent: ViewGroup): HeaderItemBinding {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent,false)
            // Both child views are required; report the first one that is missing
            var id = R.id.img_show_more
            val imgShowMore: ImageView? = view.findViewById(id)
            if (imgShowMore != null) {
                id = R.id.title
                val title: SpannableTextView? = view.findViewById(id)
                if (title != null) {
                    return HeaderItemBinding(
                        view as ConstraintLayout,
                        imgShowMore,
                        title
                    )
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
