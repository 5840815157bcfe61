package app.ui2

import android.widget.PopupWindow
import com.soltator.activities.BaseActivity

/**
 * A reminder popup over an activity's content (UiActionRunnable case 0 builds and shows it;
 * ActionClickListener handles its close button and action area).
 */
open class TranslationContextListener(
    val activity: BaseActivity,
    val listener: Listener,
) {
    var popupWindow: PopupWindow? = null
    open var title: String? = null
    open var actionText: String? = null
    open var onAction: (() -> Unit)? = null

    // The reminder's body text is the popup's title line (inferred: UiActionRunnable shows title)
    var moreDetails: String?
        get() = title
        set(value) {
            title = value
        }

    fun show() {
        UiActionRunnable(this, 0).run()
    }

    /** Hears of the user closing the popup. */
    interface Listener {
        fun onClose()
    }
}
