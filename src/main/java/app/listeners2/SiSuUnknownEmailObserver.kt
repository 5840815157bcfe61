/*
 * This observer's behaviour is fixed by the mode passed in. In mode 0 it reads the observed value
 * as a Boolean result: true accepts the unknown email and follows the intent's deep link, false
 * posts a generic error key. In any other mode it ends loading and shows a sheet offering to
 * create an account for the typed email, handled by SiSuNonExistentEmailHelper.
 */
package app.listeners2

import androidx.lifecycle.Observer
import app.analytics.Analytics.AnalyticsEvent
import app.ui2.AccountNavigator
import com.soltator.activities.SiSuActivityImpl
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment
import soltator.web.app.R

class SiSuUnknownEmailObserver(val activity: SiSuActivityImpl, val mode: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Mode 0 handles the result, any other mode shows the non-existent email popup
        when (mode) {
            0 -> {
                // The cast throws if the value is null or not a Boolean.
                if (data as Boolean) {
                    // The acceptance runs before navigation, so its effects are in place when the
                    // deep link is followed.
                    activity.onUnknownEmailAccepted()
                    AccountNavigator.navigateToDeepLink(activity, activity.intent.data, false)
                } else {
                    activity.siSuViewModel.messages.postValue("SOMETHING_WENT_WRONG")
                }
            }
            else -> {
                activity.siSuViewModel.setLoading(false)
                val title = activity.getString(R.string.we_dont_recognise_the_email)
                val message = activity.getString(R.string.would_you_like_an_account, activity.siSuViewModel.email)
                val ctaText = activity.getString(R.string.create_a_new_account)
                // Only a main button is set, with no subtitle or underlined option, so the helper
                // needs just onCtaClick.
                val fragment = CustomGenericBottomSheetDialogFragment.newInstance(title, message, ctaText = ctaText)
                fragment.setListener(SiSuNonExistentEmailHelper(activity))
                fragment.show(activity.supportFragmentManager, CustomGenericBottomSheetDialogFragment.TAG)
                activity.analytics.track(AnalyticsEvent.SISU_NON_EXISTENT_EMAIL)
            }
        }
    }
}
