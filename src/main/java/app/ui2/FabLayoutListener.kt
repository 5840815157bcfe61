/*
 * Moves the floating action menu above the watched view, once, on that view's first layout change.
 * It sets the menu's bottom margin to the view's height and its right margin to 12 dp.
 */
package app.ui2

import android.view.View
import android.widget.FrameLayout
import com.soltator.views.FloatingActionMenu
import util.dpToPx
import soltator.web.app.R

class FabLayoutListener(val owner: AlternativesViewController) : View.OnLayoutChangeListener {
  override fun onLayoutChange(
    view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int,
    oldBottom: Int
  ) {
    // Unregistering first means later layouts of the view do not move the menu again.
    view.removeOnLayoutChangeListener(this)
    val fab = owner.binding.root.findViewById<FloatingActionMenu>(R.id.fab)
    val fabParams = fab?.layoutParams as? FrameLayout.LayoutParams
    fabParams?.setMargins(0, 0, 12.dpToPx(), view.height)
    fabParams?.let { fab?.layoutParams = it }
  }
}
