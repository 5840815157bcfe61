/*
 * When the checkout reminder closes, records the checkout-reminder-close event for its voucher
 * code through CouponManager, with the action "Click CTA".
 */
package app.ui2

import app.analytics.Analytics
import com.soltator.models.VoucherCode

class CheckoutReminderCloseListener(
    private val couponManager: CouponManager,
    private val voucherCode: VoucherCode
) : TranslationContextListener.Listener {
    override fun onClose() {
        couponManager.trackVoucherEventOrDefault(
            Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_CHECKOUT_REMINDER_CLOSE,
            voucherCode,
            action = "Click CTA"
        )
    }
}
