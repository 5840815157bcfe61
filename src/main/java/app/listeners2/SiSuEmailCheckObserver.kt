/*
 * This observer's behaviour is fixed by the mode passed in. In mode 0 it reads the observed value
 * as the Boolean result of the email check and either continues or posts an error key. In any
 * other mode it ignores the value, ends loading and shows a bottom sheet saying the email is
 * already known. The sheet's button is handled by SiSuSocialExistingEmailHelper, and showing the
 * sheet is logged to analytics.
 */
package app.listeners2

import androidx.lifecycle.Observer
import app.analytics.Analytics.AnalyticsEvent
import com.soltator.activities.SiSuActivityImpl
import com.soltator.views.designcomponents.CustomGenericBottomSheetDialogFragment
import soltator.web.app.R

class SiSuEmailCheckObserver(val activity: SiSuActivityImpl, val mode: Int) : Observer<Any?> {
    override fun onChanged(data: Any?) {
        // Mode 0 handles the check result, any other mode shows the existing email popup
        when (mode) {
            0 -> {
                // The cast throws if the value is null or not a Boolean.
                if (data as Boolean) {
                    activity.onEmailRecognised()
                } else {
                    activity.siSuViewModel.messages.postValue("SOMETHING_WENT_WRONG")
                }
            }
            else -> {
                // Loading is cleared first so the sheet does not appear over a spinner.
                activity.siSuViewModel.setLoading(false)
                val title = activity.getString(R.string.we_recognise_the_email)
                // The email held in the view model is put into the message text.
                val message = activity.getString(R.string.we_recognise_the_email_msg, activity.siSuViewModel.email)
                val subtitle = activity.getString(R.string.login_to_store_details)
                val ctaText = activity.getString(R.string.log_me_in)
                val fragment = CustomGenericBottomSheetDialogFragment.newInstance(title, message, subtitle, ctaText)
                fragment.setListener(SiSuSocialExistingEmailHelper(activity))
                fragment.show(activity.supportFragmentManager, CustomGenericBottomSheetDialogFragment.TAG)
                activity.analytics.track(AnalyticsEvent.SISU_SOCIAL_EXISTING_EMAIL_POPUP)
            }
        }
    }
}
