/*
 * Turns a click on a full-width card into a presenter card-click call, always with image index 0,
 * passing the holder's tracker and its current adapter position.
 */
package discover

import android.view.View

class PillClickListener(
    private val holder: FullWidthCardHolder,
    private val item: FullWidthCardHolder.FullWidthCardItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        holder.presenter.onCardClicked(
            tracker = holder.tracker,
            context = view.context,
            position = holder.adapterPosition,
            imageIndex = 0,
            sectionType = item.sectionType,
            data = item.data,
            title = item.title
        )
    }
}
