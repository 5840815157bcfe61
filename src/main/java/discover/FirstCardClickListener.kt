/*
 * Reports a click on the first card of a double row to the presenter as card position 0, reading
 * adapterPosition when the click happens.
 */
package discover

import android.view.View

class FirstCardClickListener(
    val holder: DoubleCardHolder,
    val item: FullWidthCardHolder.FullWidthCardItem,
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
