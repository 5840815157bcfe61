/*
 * Binds a top story to a card whose root is a single TextView from top_story_card. It shows the
 * first activity item's title, or an empty string when there are no items.
 */
package app.renderers

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import api.Tracker
import app.feed.ViewTypeAdapter
import com.soltator.jsonModels.TopStory
import soltator.web.app.R

/** The card of one top story, showing the title of its newest activity. */
open class DefaultRenderer(adapter: ViewTypeAdapter, parent: ViewGroup, val tracker: Tracker) :
    ViewTypeAdapter.BindingViewHolder<TopStory, DefaultRenderer.CardBinding>(
        adapter, CardBinding(LayoutInflater.from(parent.context).inflate(R.layout.top_story_card, parent, false) as TextView)
    ) {

    /**
     * Lets the base holder keep the TextView as its binding. The layout's root must be a TextView,
     * or the constructor's cast throws.
     */
    class CardBinding(val title: TextView) : ViewBinding {
        override fun getRoot() = title
    }

    override fun bind(item: TopStory) {
        binding.title.text = item.activityItems?.firstOrNull()?.title ?: ""
    }

    companion object {
        const val VIEW_TYPE = 0
    }
}
