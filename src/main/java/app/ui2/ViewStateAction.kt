package app.ui2

import com.soltator.views.BaseShopAlternative

class ViewStateAction(private val presenter: AlternativesViewController, private val state: BaseShopAlternative.ViewState) : () -> Unit {
    override fun invoke() {
        val presenter = presenter
        val state = state

        // Does nothing when the presenter has no state listener.
        presenter.stateListener?.invoke(state)
    }
}
