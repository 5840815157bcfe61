/*
 * Forwards a click on the second card of a double row to the presenter as card position 1, reading
 * adapterPosition at click time.
 */
package discover

import android.view.View

class SecondCardClickListener(
    val holder: DoubleCardHolder,
    val item: FullWidthCardHolder.FullWidthCardItem,
) : (View) -> Unit {
    override fun invoke(it: View) {
        holder.presenter.onCardClicked(
            holder.tracker,
            it.getContext(),
            holder.adapterPosition,
            1,
            item.sectionType,
            item.data, item.title
        )
    }
}
