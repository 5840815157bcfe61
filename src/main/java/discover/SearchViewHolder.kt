/*
 * Binds the search entry row, which carries no data. Each bind attaches a MultiActionClickListener
 * to the search container. The binding is built by hand after checking that the header text, the
 * icon and the search container all exist.
 */
package discover

import adapters.DiscoverAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.feed.ViewTypeAdapter
import discover.DiscoverHolder.DiscoverItem
import app.listeners.MultiActionClickListener
import bindings.ExplorerViewHolder
import com.soltator.wineexplorer.R

/**
 * Extends BindingViewHolder directly rather than DiscoverHolder, and takes no tracker.
 */
class SearchViewHolder (
    adapter: DiscoverAdapter,
    parent: ViewGroup
) : ViewTypeAdapter.BindingViewHolder<ViewTypeAdapter.Identifiable, ExplorerViewHolder>(
    adapter,
    createBinding(parent)
) {

    class SearchItem : DiscoverItem()

    override fun bind(item: app.feed.ViewTypeAdapter.Identifiable) {
        val searchItem = item as SearchItem
        /**
         * Set on every bind, replacing any listener from an earlier bind of this holder.
         */
        binding.searchSoltator.setOnClickListener(
            MultiActionClickListener(this, 9)
        )
    }

    companion object {
        const val layoutId = R.layout.discover_section_search_item
        private fun createBinding(parent: ViewGroup): ExplorerViewHolder {
            val view =
                LayoutInflater.from(parent.context)
                    .inflate(layoutId, parent,false)
            // All child views are required; report the first one that is missing
            var id = R.id.search_header_text
            // The header text and icon are only checked for presence. The binding keeps just the
            // root and search_soltator.
            if (view.findViewById<TextView>(id) != null) {
                id = R.id.search_image_icon
                if (view.findViewById<ImageView>(id) != null) {
                    id = R.id.search_soltator
                    val searchSoltator: ConstraintLayout? = view.findViewById(id)
                    if (searchSoltator != null) {
                        // The layout root must be a FrameLayout or the cast throws.
                        return ExplorerViewHolder(
                            view as FrameLayout,
                            searchSoltator
                        )
                    }
                }
            }
            // getResourceName turns the failed id into its full resource name for the message; for
            // example, when the icon is missing, the message names search_image_icon.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }
    }
}
