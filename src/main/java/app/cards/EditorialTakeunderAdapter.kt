/*
 * Shows one editorial campaign widget as a single item in a sectioned feed. The view holder
 * inflates the takeunder layout, and each bind passes the widget's items to the showcase view and
 * sends analytics events. Set content before binding. If content is null, the showcase gets null
 * items and every event field taken from content is null.
 */
package app.cards

import app.analytics.Analytics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.views.EditorialShowCaseView
import app.feed.SectionedAdapter
import soltator.web.app.R

class EditorialTakeunderAdapter(dataBindAdapter: SectionedAdapter) : BaseItemAdapter(dataBindAdapter) {

    /**
     * Read again on every bind and every event, so a new value shows on the next bind.
     */
    var content: ContentWidget? = null

    init {
        // Starts with the base adapter's enabled flag set to false.
        enabled = false
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder? {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.editorial_takeunder_layout, parent, false)

        return EditorialViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder?, position: Int) {
        // The cast fails if the holder is null or comes from another adapter.
        val viewHolder = holder as EditorialViewHolder
        val showCase = viewHolder.showCase

        val contentView = content

        showCase.applyContent(contentView?.items)

        // Sent on each bind, so a rebound item reports again.
        trackEvent("Campaign - Show")

        // The listener is set again on each bind.
        showCase.listenActionButtonOnClick {
            trackEvent("Click CTA")
        }
    }

    /**
     * Both the show and the CTA click send CAMPAIGN_SHOW; only the Action value tells them apart.
     */
    fun trackEvent(actionName: String) {
        Analytics.getInstance().track(
                Analytics.AnalyticsEvent.CAMPAIGN_SHOW,
                "Campaign type", content?.type,
                "Campaign ID", content?.id,
                "Campaign Name", content?.title,
                "Page", content?.page,
                "Action", actionName
        )
    }

    class EditorialViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val showCase: EditorialShowCaseView = view.findViewById(R.id.editorial_takeunder)
    }
}
