/*
 * Provides a list row that only shows the divider layout; the holder inflates it once when
 * created, and binding puts no data into it.
 */
package discover

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import app.feed.ViewTypeAdapter
import discover.DiscoverHolder.DiscoverItem
import com.soltator.views.databinding.DividerBinding
import com.soltator.wineexplorer.R

class DividerViewHolder(
    adapter: ViewTypeAdapter,
    parent: ViewGroup) :
    ViewTypeAdapter.BindingViewHolder<ViewTypeAdapter.Identifiable, ViewBinding>(
        adapter,
        createBinding(parent)
    ) {

    class DividerItem : DiscoverItem()

    /**
     * Binding only checks the item type, so any item other than a DividerItem fails the cast with
     * a ClassCastException.
     */
    override fun bind(item: app.feed.ViewTypeAdapter.Identifiable) {
        val dividerItem = item as DividerItem
    }

    companion object {
        const val layoutId = R.layout.divider_item
        // The name the section parser uses for the same view type
        const val LAYOUT_ID = layoutId
        /**
         * Inflates without attaching to the parent because RecyclerView attaches rows itself; the
         * layout root must be a FrameLayout or the cast throws.
         */
        private fun createBinding(parent: ViewGroup) =
            DividerBinding(
                (LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent, false)
                    ?: throw NullPointerException("rootView")) as FrameLayout
            )
    }

}
