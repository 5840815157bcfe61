package app.ui2

import android.view.View
import android.view.Window
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.metrics.performance.R
import androidx.metrics.performance.PerformanceMetricsState as MetricsState

class PerformanceTracker(
    view: CoordinatorLayout,
    window: Window,
    val name: String
) {
    private val stateHolder: MetricsState.Holder
    private val delegate: MetricsDelegate

    init {
        //  to use same metricsStateHolder instance , which was created when window is created
        var containerView: View = view
        var parentView = containerView.parent

        // Walks up to the root view so every tracker in this window shares one holder.
        while (parentView is View) {
            containerView = parentView
            parentView = containerView.parent
        }
        val stateHolderId = R.id.metricsStateHolder
        var holder = containerView.getTag(stateHolderId)
        // The first tracker in the window creates the holder and stores it on the root under the
        // metricsStateHolder tag.
        if (holder == null) {
            holder = MetricsState.getHolderForHierarchy(containerView)
            containerView.setTag(stateHolderId, holder)
        }

        stateHolder = holder as MetricsState.Holder
         delegate = MetricsDelegate(window, object : MetricsDelegate.Listener {
        })

         // Frame timing starts as soon as the tracker is built.
         delegate.metricsHolder.frameTimer.setEnabled(true)
    }

    // The window's shared state holder, as the home screen reads it
    @JvmField
    val metricsHolder: MetricsState.Holder = stateHolder

    // The home screen pauses frame timing while it is in the background
    fun setFrameTimingEnabled(enabled: Boolean) {
        delegate.metricsHolder.frameTimer.setEnabled(enabled)
    }

}
