/*
 * Forwards one fixed view state to the owner's state listener, if it has one.
 */
package app.ui2

import com.soltator.views.BaseShopAlternative

class ViewStateAction2(
    val owner: AlternativesViewController,
    val viewState: BaseShopAlternative.ViewState,
) : () -> Unit {
    override fun invoke() {
        owner.stateListener?.invoke(viewState)
    }
}
