package app.renderers

import android.content.Context
import android.view.ViewGroup
import api.Tracker
import app.feed.ViewTypeAdapter

/** The card of a "rated the same wine" top story; it also gets the screen's context. */
class ProviderViewType(adapter: ViewTypeAdapter, parent: ViewGroup, tracker: Tracker, val context: Context) :
    DefaultRenderer(adapter, parent, tracker) {
    companion object {
        const val VIEW_TYPE = 2
    }
}
