package app.feed

import android.content.res.Resources
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentPagerAdapter
import com.soltator.fragments.MediaStoreFragment
import com.soltator.fragments.StoryCaptureCameraFragment
import soltator.web.app.R

/** The capture screen's two pages: the camera (preview and its buttons), then the phone's gallery. */
class CapturePagerAdapter(private val resources: Resources, fragmentManager: FragmentManager) :
    FragmentPagerAdapter(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

    /** The gallery page once the pager has created or restored it (ViewUpdateObserver reloads its media). */
    @JvmField
    var mediaStoreFragment: MediaStoreFragment? = null

    override fun instantiateItem(container: ViewGroup, position: Int): Any =
        super.instantiateItem(container, position).also { if (it is MediaStoreFragment) mediaStoreFragment = it }

    override fun getCount(): Int = 2

    override fun getItem(position: Int): Fragment =
        if (position == CAMERA_PAGE) StoryCaptureCameraFragment() else MediaStoreFragment()

    override fun getPageTitle(position: Int): CharSequence =
        resources.getString(if (position == CAMERA_PAGE) R.string.capture_tab_camera else R.string.capture_tab_gallery)

    companion object {
        const val CAMERA_PAGE = 0
    }
}
