/*
 * Handles the single button of the unknown-email sheet. It logs the create click and switches the
 * sign-in flow to password creation.
 */
package app.listeners2

import app.analytics.Analytics.AnalyticsEvent
import app.ui2.FragmentDestination
import com.soltator.activities.SiSuActivityImpl
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment

class SiSuNonExistentEmailHelper(val activity: SiSuActivityImpl) : CustomGenericBottomSheetDialogFragment.IHelper {
    override fun onCtaClick() {
        activity.analytics.track(AnalyticsEvent.SISU_NON_EXISTENT_EMAIL_CLICK_CREATE)
        activity.siSuViewModel.setLoginState(FragmentDestination.CreatePasswordFragment)
    }
}
