/*
 * This observer's behaviour is fixed by the mode passed in. In mode 0 it reads the observed value
 * as the Boolean outcome of a social login. In any other mode it ends loading and shows a sheet
 * with a create-account button and an underlined log-in option, both handled by
 * SiSuFallbackHelper.
 */
package app.listeners2

import androidx.lifecycle.Observer
import app.analytics.Analytics.AnalyticsEvent
import app.ui2.AccountNavigator
import com.soltator.activities.SiSuActivityImpl
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment
import soltator.web.app.R

class SiSuSocialLoginObserver(val activity: SiSuActivityImpl, val mode: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Mode 0 handles the social login result, any other mode shows the fallback popup
        when (mode) {
            0 -> {
                // The cast throws if the value is null or not a Boolean.
                if (data as Boolean) {
                    // onSocialLoginSucceeded only runs when siSuMethod is 2. Navigation to the
                    // intent's deep link happens on every success.
                    if (activity.siSuViewModel.siSuMethod == 2) {
                        activity.onSocialLoginSucceeded()
                    }
                    AccountNavigator.navigateToDeepLink(activity, activity.intent.data, false)
                } else {
                    // A siSuMethod of 3 posts the Google failure key. Every other value, including
                    // 2, posts the FB key.
                    val tag = if (activity.siSuViewModel.siSuMethod == 3) "GOOGLE_SISU_FAILED" else "FB_SISU_FAILED"
                    activity.siSuViewModel.messages.postValue(tag)
                }
            }
            else -> {
                activity.siSuViewModel.setLoading(false)
                val title = activity.getString(R.string.what_would_you_like_to_do)
                val message = activity.getString(R.string.let_us_know_sisu)
                val ctaText = activity.getString(R.string.create_account)
                // Named arguments leave out the subtitle, which the existing-email sheet sets.
                val fragment = CustomGenericBottomSheetDialogFragment.newInstance(
                    title,
                    message,
                    ctaText = ctaText,
                    underlinedCtaText = activity.getString(R.string.log_me_in)
                )
                fragment.setListener(SiSuFallbackHelper(activity))
                fragment.show(activity.supportFragmentManager, CustomGenericBottomSheetDialogFragment.TAG)
                activity.analytics.track(AnalyticsEvent.SISU_FALLBACK_POPUP)
            }
        }
    }
}
