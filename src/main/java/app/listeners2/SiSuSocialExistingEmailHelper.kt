/*
 * Handles the button of the existing-email sheet. It logs the login click and switches the sign-in
 * flow to the sign-in screen.
 */
package app.listeners2

import app.analytics.Analytics.AnalyticsEvent
import app.ui2.FragmentDestination
import com.soltator.activities.SiSuActivityImpl
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment

class SiSuSocialExistingEmailHelper(val activity: SiSuActivityImpl) : CustomGenericBottomSheetDialogFragment.IHelper {
    override fun onCtaClick() {
        activity.analytics.track(AnalyticsEvent.SISU_SOCIAL_EXISTING_EMAIL_POPUP_LOGIN)
        activity.siSuViewModel.setLoginState(FragmentDestination.UserSignInFragment)
    }
}
