package app.listeners2

import app.feed.CapturePagerAdapter
import com.google.android.material.tabs.TabLayout
import com.soltator.activities.CapturePostPhotoActivity
import com.soltator.activities.CapturePostPhotoActivity.Companion.setFullscreen

/** The camera page runs full screen, with the bars hidden; the gallery page shows them. */
class TabSelectionListener(private val activity: CapturePostPhotoActivity) : TabLayout.OnTabSelectedListener {
    override fun onTabSelected(tab: TabLayout.Tab) {
        activity.setFullscreen(tab.position != CapturePagerAdapter.CAMERA_PAGE)
    }

    override fun onTabUnselected(tab: TabLayout.Tab) {}

    override fun onTabReselected(tab: TabLayout.Tab) {}
}
