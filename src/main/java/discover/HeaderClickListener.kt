/*
 * Handles a tap on a section header by opening the filter screen for the header's section type and
 * tracking the tap as a headline tap.
 */
package discover

import android.view.View
import app.ui2.DeepLinkBuilder

class HeaderClickListener(
    private val holder: HeaderViewHolder,
    private val item: HeaderViewHolder.HeaderItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        val sectionType = item.sectionType
        val position = holder.adapterPosition
        val context = view.context

        // A header without a section type does nothing on tap.
        if (sectionType != null) {
            DeepLinkBuilder.openFilter(sectionType.filterType, context)
            holder.presenter.trackCardTap(sectionType, null, position, null, "tap headline", holder.tracker)
        }
    }
}
