/*
 * When invoked, hands the stored state to the presenter's stateListener, if one is set.
 */
package app.ui2

import com.soltator.views.BaseShopAlternative

class ViewStateAction(private val presenter: AlternativesViewController, private val state: BaseShopAlternative.ViewState) : () -> Unit {
    override fun invoke() {
        presenter.stateListener?.invoke(state)
    }
}
