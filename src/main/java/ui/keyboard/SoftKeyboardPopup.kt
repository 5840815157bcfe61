/*
 * Measures the soft keyboard from the window's visible frame and uses it to set a
 * DecimalReviewFragment's guideline. A zero-width, full-height popup with an empty content view
 * listens for global layouts. On each pass it takes the largest visible bottom seen as the
 * keyboard-free bottom and converts the gap into a layout share. The listener must be a
 * ListenerAdapter whose target is that fragment, or the casts in onGlobalLayout throw.
 */
package ui.keyboard

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import android.widget.LinearLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentActivity
import app.compat.ListenerAdapter
import app.dispatch2.DispatchRunnable
import app.ui.layout.ChipScreenBinding
import com.soltator.fragments.DecimalReviewFragment
import com.soltator.helpers.StickyNestedScrollView
import kotlin.math.min

class SoftKeyboardPopup(mActivity: FragmentActivity, listener: ListenerAdapter) : PopupWindow(mActivity), ViewTreeObserver.OnGlobalLayoutListener {
    /**
     * This assignment compiles only if ListenerAdapter implements Host.
     */
    private val host: Host = listener

    private val contentView: View = View(mActivity)

    /**
     * Only grows; it starts at 0, so the first layout pass sets it.
     */
    private var maxBottom = 0

    init {
        setContentView(contentView)


        contentView.viewTreeObserver.addOnGlobalLayoutListener(this)

        //Basic parameters
        setBackgroundDrawable(ColorDrawable(0))
        width = 0
        height = LinearLayout.LayoutParams.MATCH_PARENT
        // With a full-height window, ADJUST_RESIZE lets the visible frame shrink when the keyboard
        // opens.
        softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

        inputMethodMode = PopupWindow.INPUT_METHOD_NEEDED

        // Post to the decor view so this runs once it has been laid out
        if (!isShowing) {
            val view = mActivity.window.decorView
            view.post(DispatchRunnable(22, this, view))
        }
    }

    override fun onGlobalLayout() {
        val rect = Rect()
        contentView.getWindowVisibleDisplayFrame(rect)

        if (rect.bottom > maxBottom) {
            maxBottom = rect.bottom
        }

        // For example, a maxBottom of 2000 and a current bottom of 1200 give 800.
        val keyboardHeight = maxBottom - rect.bottom

        // Keyboard height plus part of the content, as a share of the root height
        val activity = (host as ListenerAdapter).target as DecimalReviewFragment
        val contentHeight = ((keyboardHeight + (activity.binding.scrollSection.chipScreen as ChipScreenBinding).getConstraintLayout().height + (activity.binding.scrollSection.scrollView as StickyNestedScrollView).height * 0.3f) / activity.binding.root.height).toFloat()
        // For example, a root of 2000 with keyboard 800, chip screen 200 and scroll view 1000
        // gives (800+200+300)/2000 = 0.65, so the percent is 0.35. Roots under 1080 cap the share
        // at 0.75, giving 0.25. The percent never exceeds 0.5.
        activity.guidelinePercent = min(0.5f, 1 - if (activity.binding.root.height < 1080 && contentHeight > 0.75f) 0.75f else contentHeight)
        activity.adjustCollapsedLayout()
    }

    interface Host

    companion object {
        const val DEFAULT_HEIGHT = 0
    }
}
