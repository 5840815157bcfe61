package app.ui2

import com.soltator.restmanager.vivinomodels.ContentWidget

/**
 * Hands the manager's listener the first fetched widget, by priority, among the campaign types the
 * manager asked for (all types when it named none), or tells it that there is none. Inferred from
 * the listeners, which each take one widget.
 */
fun storeWidgets(widgets: List<ContentWidget>?, manager: CampaignWidgetManager, sourceTag: String?) {
    val types = manager.campaignTypes
    val widget = widgets.orEmpty()
        .filter { types == null || it.type in types }
        .sortedWith(PriorityComparator<ContentWidget>())
        .firstOrNull()
    val listener = manager.listener ?: return
    if (widget != null) listener.onWidget(widget) else listener.onEmpty()
}
