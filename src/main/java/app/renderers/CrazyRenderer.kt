package app.renderers

import android.view.ViewGroup
import api.Tracker
import app.feed.ViewTypeAdapter

/** The card of a "crazy" top story. */
class CrazyRenderer(adapter: ViewTypeAdapter, parent: ViewGroup, tracker: Tracker) : DefaultRenderer(adapter, parent, tracker) {
    companion object {
        const val VIEW_TYPE = 1
    }
}
