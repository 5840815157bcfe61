/*
 * Forwards a click on the first pill of a double pill row to the presenter as card position 0,
 * with the holder's current adapterPosition.
 */
package discover

import android.view.View

class FirstPillClickListener(
    val holder: DoublePillHolder,
    val item: FullWidthPillViewHolder.FullWidthPillItem,
) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.presenter.onCardClicked(
            holder.tracker,
            it.getContext(),
            holder.adapterPosition,
            0,
            item.sectionType,
            item.data,
            item.title
        )
    }
}
