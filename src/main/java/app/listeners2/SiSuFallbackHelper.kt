/*
 * Handles the two buttons of the fallback sheet. The main button logs an event and switches the
 * sign-in flow to password creation. The underlined button logs a different event and switches it
 * to the sign-in screen.
 */
package app.listeners2

import app.analytics.Analytics.AnalyticsEvent
import app.ui2.FragmentDestination
import com.soltator.activities.SiSuActivityImpl
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment

class SiSuFallbackHelper(val activity: SiSuActivityImpl) : CustomGenericBottomSheetDialogFragment.IHelper {
    override fun onCtaClick() {
        activity.analytics.track(AnalyticsEvent.SISU_FALLBACK_POPUP_CREATE_ACCOUNT)
        activity.siSuViewModel.setLoginState(FragmentDestination.CreatePasswordFragment)
    }

    override fun onUnderlinedCtaClick() {
        activity.analytics.track(AnalyticsEvent.SISU_FALLBACK_POPUP_LOGIN)
        activity.siSuViewModel.setLoginState(FragmentDestination.UserSignInFragment)
    }
}
