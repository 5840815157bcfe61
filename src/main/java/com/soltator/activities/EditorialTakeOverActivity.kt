/*
 * Shows a campaign takeover popup. onCreate inflates the layout, checks the card, showcase and
 * toolbar views, wraps them in a ViewGroupBinding, and fills the showcase from a ContentWidget
 * passed as a serializable intent extra. The widget is kept so trackCampaignAction can attach its
 * type, id, title and page to each campaign-action event, sent on CTA clicks and on dismissal.
 * Without the extra the screen finishes at once.
 */
package com.soltator.activities

import app.analytics.Analytics
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.ViewGroupBinding
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.views.EditorialShowCaseView
import androidx.viewbinding.ViewBindings
import android.view.View
import soltator.web.app.R

class EditorialTakeOverActivity : PopupBaseActivity() {

    companion object {
        const val DEFAULT_INDEX = 0
    }

    lateinit var binding: ViewGroupBinding
    /**
     * Null until onCreate reads the extra, and stays null if the extra is not a ContentWidget;
     * tracking then sends null campaign fields.
     */
    var contentWidget: ContentWidget? = null

    override fun onDismiss() {
        trackCampaignAction("Dismiss")
    }

    /**
     * The arguments alternate between a property name and its value, ending with the given action.
     */
    fun trackCampaignAction(action: String) {
        tracker.track(
            Analytics.AnalyticsEvent.CAMPAIGN_ACTION,
            "Campaign type",
            contentWidget?.type,
            "Campaign ID",
            contentWidget?.id,
            "Campaign Name",
            contentWidget?.title,
            "Page",
            contentWidget?.page,
            "Action",
            action
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = layoutInflater.inflate(R.layout.activity_editorial_takeover, null, false);
        // Tracks the current lookup so the thrown message can name the missing view.
        var id = R.id.card_view
        val cardView = ViewBindings.findChildViewById<View>(binding, R.id.card_view) as CardView?
        if (cardView != null) {
            id = R.id.editorial_takeover
            val editorialTakeOver = ViewBindings.findChildViewById<View>(binding, R.id.editorial_takeover) as EditorialShowCaseView?
            if (editorialTakeOver != null) {
                id = R.id.toolbar
                val toolbar = ViewBindings.findChildViewById<View>(binding, R.id.toolbar) as Toolbar?
                if (toolbar != null) {
                    this.binding = ViewGroupBinding(
                        binding as ConstraintLayout,
                        cardView,
                        editorialTakeOver,
                        toolbar,
                        0
                    )
                    setContentView(this.binding.root as ConstraintLayout);
                    // The casts assume secondaryView holds the showcase and tertiaryView the
                    // toolbar.
                    setActionBar(this.binding.root as ConstraintLayout, this.binding.tertiaryView as Toolbar)
                    if (intent.hasExtra("content_widget")) {
                        // The safe cast gives null for a wrong type, so applyContent then receives
                        // null items.
                        contentWidget =
                            intent.getSerializableExtra("content_widget") as? ContentWidget
                        (this.binding.secondaryView as EditorialShowCaseView)
                            .applyContent(contentWidget?.items);
                        (this.binding.secondaryView as EditorialShowCaseView)
                            .listenActionButtonOnClick {
                                trackCampaignAction("Click CTA")
                            }
                    } else {
                        // With no widget there is nothing to show; the return below still skips
                        // the throw.
                        supportFinishAfterTransition()
                    }
                    return
                }
            }
        }
        // Reached only when a lookup failed; id names that view.
        throw NullPointerException("Missing required view with ID: ".plus(binding.resources.getResourceName(id)))
    }
}
