/*
 * Reports a click on the second pill of a double pill row to the presenter as card position 1,
 * using the holder's adapterPosition at click time.
 */
package discover

import android.view.View

class SecondPillClickListener(
    val holder: DoublePillHolder,
    val item: FullWidthPillViewHolder.FullWidthPillItem,
) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.presenter.onCardClicked(
            holder.tracker,
            it.getContext(),
            holder.adapterPosition,
            1,
            item.sectionType,
            item.data,
            item.title
        )
    }
}
