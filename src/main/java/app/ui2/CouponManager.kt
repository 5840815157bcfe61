/*
 * Keeps one active voucher code in SharedPreferences as Gson JSON, together with a flag that
 * bypasses the voucher variant check, and uses both to decide whether to enqueue the cart worker
 * and whether to show a reminder popup. ContentWidgetMapper builds the VoucherCode from content
 * widget items. saveVoucherCode stores it, showReminder and the alias members read it back, and
 * trackVoucherEvent sends the analytics. The reminder popup is the only in-memory state, and each
 * show replaces it rather than adding another.
 */
package app.ui2

import app.analytics.Analytics
import android.content.SharedPreferences
import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.soltator.activities.BaseActivity
import com.soltator.models.VoucherCode
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.restmanager.vivinomodels.ContentWidget.Item.Name
import com.soltator.workers.UpdateCartCouponCodeWorker
import java.io.Serializable
import java.text.DateFormat

class CouponManager(
    private val analysis: AnalysisContext,
    private val sharedPreferences: SharedPreferences,
) {
    object ContentWidgetMapper {
        @JvmStatic
        fun fromWidget(widget: ContentWidget): VoucherCode {
            return VoucherCode().apply {
                bodyApply = widget.getItemValueFor(Name.body_apply)
                bodyCheckoutApply = widget.getItemValueFor(Name.body_checkout_apply)
                bodyReminder = widget.getItemValueFor(Name.body_reminder)
                bodySuccess = widget.getItemValueFor(Name.body_success)
                // The text is parsed with the default locale's DateFormat.getInstance() pattern.
                // Text that does not fit gives null instead of throwing, and a missing item also
                // gives null.
                couponExpiryDate = widget.getItemValueFor(Name.coupon_expiry_date)?.let {
                    runCatching { DateFormat.getInstance().parse(it) }.getOrNull()
                }
                ctaCopy = widget.getItemValueFor(Name.cta_copy)
                checkoutCtaCopy = widget.getItemValueFor(Name.checkout_cta_copy)
                title = widget.getItemValueFor(Name.headline)
                voucherCode = widget.getItemValueFor(Name.voucher_code)
                disclaimerBody = widget.getItemValueFor(Name.disclaimer_body)
                colorTheme = widget.getItemValueFor(Name.color_theme)
                setTrackingParams(widget.id, widget.slug, widget.title, widget.type?.name)
            }
        }
    }

    private var reminderPopup: TranslationContextListener? = null

    fun saveVoucherCode(voucherCode: VoucherCode?, ignoreVariantCheck: Boolean) {
        // The flag is written before the null check, so a call with a null code still updates it
        // and leaves any stored code in place.
        sharedPreferences.edit().putBoolean(IGNORE_COUPON_SPLIT_VARIANT, ignoreVariantCheck).apply()
        voucherCode ?: return
        sharedPreferences.edit().putString(
            ACTIVE_VOUCHER_CODE,
            Gson().toJson(voucherCode)
        ).apply()
        // The cart worker is enqueued only for the auto-apply variant or when the caller bypasses
        // the variant check; under the prompt variant the code is just stored.
        if (analysis.getVariant(VOUCHER_CODE_COMPONENT_V1) == COMPONENT_WITH_AUTO_APPLY
            || ignoreVariantCheck
        ) {
            UpdateCartCouponCodeWorker.enqueueCouponCode(voucherCode)
        }
    }

    // The checkout screen reads these members under the following names.
    @JvmField val preferences: SharedPreferences = sharedPreferences
    /**
     * Setting this replaces the reference without dismissing the previous popup, unlike
     * showReminder.
     */
    var popup: TranslationContextListener?
        get() = reminderPopup
        set(value) { reminderPopup = value }
    fun isVariantEnabled() = hasVoucherVariant()
    fun getVoucherCode() = getActiveVoucherCode()
    fun dismissReminder() = dismissReminderPopup()
    // The upselling screen: shows the reminder, reads the active code, dismisses the popup
    fun attach(activity: BaseActivity) = showReminder(activity)
    fun getCurrent() = getActiveVoucherCode()
    fun release() = dismissReminderPopup()

    fun dismissReminderPopup() {
        reminderPopup?.popupWindow?.dismiss()
    }

    fun getActiveVoucherCode(): VoucherCode? {
        val voucherString = sharedPreferences.getString(ACTIVE_VOUCHER_CODE, null)

        // Gson returns null for a null string, so no stored code gives null. JSON that fails to
        // parse clears the stored code and the bypass flag before returning null.
        return try {
            Gson().fromJson(voucherString, VoucherCode::class.java) as VoucherCode?
        } catch (e: Exception) {
            clearActiveVoucherCode()
            null
        }
    }

    fun hasVoucherVariant() = when (analysis.getVariant(VOUCHER_CODE_COMPONENT_V1)) {
        COMPONENT_WITH_PROMPT,
        COMPONENT_WITH_AUTO_APPLY,
        -> true
        else -> false
    }

    /**
     * Null or empty input is never active. Otherwise it must equal the stored code's voucherCode,
     * so "ABC" matches only when the saved JSON holds voucherCode "ABC".
     */
    fun isActiveVoucherCode(code: String?): Boolean = if (code.isNullOrEmpty().not()) {
        code == getActiveVoucherCode()?.voucherCode
    } else false

    fun clearActiveVoucherCode() {
        sharedPreferences.edit().remove(ACTIVE_VOUCHER_CODE).apply()
        // Resetting the flag makes later showReminder calls fall back to the variant check alone.
        sharedPreferences.edit().putBoolean(IGNORE_COUPON_SPLIT_VARIANT, false).apply()
    }

    fun showReminder(activity: BaseActivity) {
        // The reminder shows only under either voucher variant or when the bypass flag saved by
        // saveVoucherCode is set, and only if a stored code parses.
        if (hasVoucherVariant()
            || sharedPreferences.getBoolean(IGNORE_COUPON_SPLIT_VARIANT, false)
        ) {
            getActiveVoucherCode()?.let { voucherCode ->
                dismissReminderPopup()
                // The old popup is dismissed just before this, so repeated calls leave a single
                // popup on screen.
                reminderPopup = TranslationContextListener(
                    activity = activity,
                    listener = ReminderCloseListener(this, voucherCode),
                )
                reminderPopup?.run {
                    moreDetails = voucherCode.bodyReminder
                    // show runs one second later on the main thread, but the show event below is
                    // tracked at once, so it is recorded before the popup appears.
                    Handler(Looper.getMainLooper()).postDelayed({ show() }, 1000)
                    trackVoucherEventOrDefault(
                        Analytics.AnalyticsEvent.CAMPAIGN_VOUCHER_CODE_REMINDER_SHOW,
                        voucherCode
                    )
                }
            }
        }
    }

    fun trackVoucherEventOrDefault(
        event: Analytics.AnalyticsEvent,
        voucherCode: VoucherCode?,
        action: String? = null
    ) {
        trackVoucherEvent(event, voucherCode, action, null)
    }

    companion object {
        /**
         * Builds alternating name/value pairs for Analytics, and a null code tracks nothing. For
         * example, vintageId 42 with action "Click CTA" gives 14 values: Vintage and 42, then the
         * five campaign and voucher pairs, then Action and Click CTA.
         */
        @JvmStatic
        fun trackVoucherEvent(
            event: Analytics.AnalyticsEvent,
            voucherCode: VoucherCode?,
            action: String?,
            vintageId: Long?,
        ) {
            voucherCode?.let { voucherCode ->
                val params = mutableListOf<Serializable?>()
                vintageId?.let {
                    params.add("Vintage")
                    params.add(vintageId)
                }
                params.add("Campaign type")
                params.add(voucherCode.cmsCampaignType)
                params.add("Campaign ID")
                params.add(voucherCode.cmsContentId)
                params.add("Campaign slug")
                params.add(voucherCode.cmsSlug)
                params.add("Campaign Name")
                params.add(voucherCode.cmsCampaignName)
                params.add("Voucher Code")
                params.add(voucherCode.voucherCode)
                // An empty action string is treated like null and adds no pair.
                if (action.isNullOrEmpty()) {
                } else {
                    params.add("Action")
                    params.add(action)
                }
                Analytics.getInstance().track(event, *params.toTypedArray())
            }
        }

        /**
         * These are the preference keys and the variant names compared with analysis.getVariant
         * for VOUCHER_CODE_COMPONENT_V1.
         */
        private const val IGNORE_COUPON_SPLIT_VARIANT = "IGNORE_COUPON_SPLIT_VARIANT"
        private const val ACTIVE_VOUCHER_CODE = "active_voucher_code"
        private const val VOUCHER_CODE_COMPONENT_V1 = "voucher_code_component_v1"
        private const val COMPONENT_WITH_PROMPT = "component_with_prompt"
        private const val COMPONENT_WITH_AUTO_APPLY = "component_with_auto-apply"
    }
}
