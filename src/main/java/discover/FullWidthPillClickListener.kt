/*
 * Turns a click on a full-width pill into a presenter card-click call, passing the holder's
 * tracker and the pill's section type, data and title.
 */
package discover

import android.view.View

class FullWidthPillClickListener(
    private val holder: FullWidthPillViewHolder,
    private val item: FullWidthPillViewHolder.FullWidthPillItem
) : (View) -> Unit {
    override fun invoke(view: View) {
        // adapterPosition is read at click time, not bind time, so it follows moves; it is -1 if
        // the row is no longer bound.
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
