/*
 * Creates a renderer holder for each of the three view types it knows, and hands each one this
 * adapter and the tracker. ProviderViewType also receives the activity as its context.
 */
package app.feed

import android.content.Context
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import api.Tracker
import app.renderers.CrazyRenderer
import app.renderers.DefaultRenderer
import app.renderers.ProviderViewType

/**
 * Adapter that creates the tracked view holders for each supported view type.
 */
class TrackedViewHolderAdapter(val tracker: Tracker, context: FragmentActivity) : ViewTypeAdapter() {
    val context: Context = context

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // An item added with any other view type makes this method throw a RuntimeException when
        // its row is created.
        return when (viewType) {
            DefaultRenderer.VIEW_TYPE -> DefaultRenderer(this, parent, tracker)
            CrazyRenderer.VIEW_TYPE -> CrazyRenderer(this, parent, tracker)
            ProviderViewType.VIEW_TYPE -> ProviderViewType(this, parent, tracker, context)
            else -> throw RuntimeException("Undefined View Type!")
        }
    }

}
