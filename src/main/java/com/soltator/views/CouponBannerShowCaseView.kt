/*
 * Renders a voucher banner in one of two states, chosen by asking the coupon manager whether the
 * voucher's code is already active. Callers should call initCouponBanner before applyContent,
 * because without a manager every voucher is treated as inactive and a CTA tap only re-renders.
 * Each render picks the card, text, tint and button colours from the voucher's colour theme and
 * whether it is active. It then fills the headline, body and CTA. A CTA tap calls the outside
 * listener, saves the voucher, tracks the event, and then renders again so the banner can switch
 * to its success state.
 */
package com.soltator.views

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat

import app.analytics.Analytics

import com.soltator.activities.TermsAndConditionsActivityWithBottomSheetBehaviour
import com.soltator.models.VoucherCode
import com.soltator.restmanager.vivinomodels.ContentWidget
import com.soltator.views.databinding.CouponBannerBinding

import app.ui2.CouponManager
import app.ui2.RichTextRenderer

import io.hide
import io.onClick
import io.show

class CouponBannerShowCaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: CouponBannerBinding = CouponBannerBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * These three fields are null until initCouponBanner or applyContent sets them.
     */
    private var vintageId: Long? = null
    private var voucherCodeHelper: CouponManager? = null
    private var eventAction: Analytics.AnalyticsEvent? = null

    /**
     * The theme is matched against the enum constant's name, so any other string, including an
     * unknown theme, gets the default palette.
     */
    private fun getButtonBackgroundColor(colorTheme: String): ColorStateList {
        return if(ContentWidget.Item.ColorTheme.coupon_bold.name == colorTheme) ColorStateList.valueOf(ContextCompat.getColor(context, R.color.glass_bright))
        else ColorStateList.valueOf(ContextCompat.getColor(context, R.color.green500_247))
    }

    private fun getButtonTextColor(colorTheme: String) : Int{
        return if(ContentWidget.Item.ColorTheme.coupon_bold.name == colorTheme)
            ContextCompat.getColor(context, R.color.gray700)
        else
            ContextCompat.getColor(context, R.color.glass_bright_247)
    }

    /**
     * Picks one of four card colours from two inputs: the bold or default theme, and the success
     * or apply state.
     */
    private fun getCardBackgroundColor(isSuccessState: Boolean, colorTheme: String): Int{
        return if(ContentWidget.Item.ColorTheme.coupon_bold.name == colorTheme) {
            if (isSuccessState)
                ContextCompat.getColor(context, R.color.green600)
            else
                ContextCompat.getColor(context, R.color.gray700)
        }
        else {
            if (isSuccessState)
                ContextCompat.getColor(context, R.color.active_voucher_code_bg)
            else
                ContextCompat.getColor(context, R.color.green200)
        }
    }

    private fun getTAndCsSpannableString() : SpannableString {
        val spannableString = SpannableString(context.getString(R.string.t_and_c_s))
        val underlineSpan = UnderlineSpan()
        // The span covers the whole localised string, from index 0 to its length.
        spannableString.setSpan(underlineSpan, 0, spannableString.length, 0)
        return spannableString
    }

    private fun getTextAndTintColor(colorTheme: String): Int{
        return if(ContentWidget.Item.ColorTheme.coupon_bold.name == colorTheme) ContextCompat.getColor(context, R.color.glass_bright)
        else ContextCompat.getColor(context, R.color.smoke)
    }

    private fun setViewState(voucherCode: VoucherCode) {
        // A null manager gives null == true, which is false, so the apply state is shown.
        val isVoucherCodeActive = voucherCodeHelper?.isActiveVoucherCode(voucherCode.voucherCode) == true

        binding.root.setCardBackgroundColor(getCardBackgroundColor(isVoucherCodeActive, voucherCode.colorTheme))

        val textTintAndTextColor = getTextAndTintColor(voucherCode.colorTheme)

        binding.headline.setTextColor(textTintAndTextColor)
        if (isVoucherCodeActive) {
            // Applied voucher: only the success headline and icon are shown
            binding.imageView.show()
            binding.bodyAndTcs.hide()
            binding.btnCta.hide()

            RichTextRenderer.render(binding.headline, voucherCode.bodySuccess)

            ImageViewCompat.setImageTintList(binding.imageView, ColorStateList.valueOf(textTintAndTextColor))
        } else {
            binding.imageView.hide()
            binding.bodyAndTcs.show()
            binding.btnCta.show()

            RichTextRenderer.render(binding.headline, voucherCode.title)

            binding.bodyAndTcs.setTextColor(textTintAndTextColor)
            val buttonBackgroundColor = getButtonBackgroundColor(voucherCode.colorTheme)
            binding.btnCta.backgroundTintList = buttonBackgroundColor
            val textColor = getButtonTextColor(voucherCode.colorTheme)
            binding.btnCta.setTextColor(textColor)

            // Example: with bodyApply set to "  10% off " and a non-empty disclaimer, the body
            // reads "10% off", then " · ", then the underlined terms string.
            when {
                (!voucherCode.bodyApply.isNullOrEmpty() && !voucherCode.disclaimerBody.isNullOrEmpty()) -> {
                    RichTextRenderer.render(binding.bodyAndTcs, voucherCode.bodyApply!!.trim())
                    binding.bodyAndTcs.append(" \u00B7 ")
                    binding.bodyAndTcs.append(getTAndCsSpannableString())
                }
                (!voucherCode.bodyApply.isNullOrEmpty() && voucherCode.disclaimerBody.isNullOrEmpty()) ->
                    RichTextRenderer.render(binding.bodyAndTcs, voucherCode.bodyApply!!.trim())
                voucherCode.bodyApply.isNullOrEmpty() && voucherCode.disclaimerBody.isNullOrEmpty() -> binding.bodyAndTcs.text = ""
                voucherCode.bodyApply.isNullOrEmpty() && !voucherCode.disclaimerBody.isNullOrEmpty() -> {
                    binding.bodyAndTcs.text = getTAndCsSpannableString()
                }
                else -> binding.bodyAndTcs.text = ""
            }

            // The listener is cleared when there is no disclaimer so that a rebound banner does
            // not keep opening an earlier voucher's terms.
            if (!voucherCode.disclaimerBody.isNullOrEmpty()) {
                binding.bodyAndTcs.onClick {
                    val intent = Intent(context, TermsAndConditionsActivityWithBottomSheetBehaviour::class.java)
                    // The disclaimer text is passed to the terms screen under the
                    // "ARG_SUB_HEADING" extra.
                    intent.putExtra("ARG_SUB_HEADING", voucherCode.disclaimerBody)
                    context.startActivity(intent)
                }
            } else {
                binding.bodyAndTcs.setOnClickListener(null)
            }

            binding.btnCta.text = voucherCode.ctaCopy
            binding.btnCta.onClick {
                ctaClickButtonListenerBlock?.invoke(it)
                // Saving and tracking happen only when a manager is set, but the outside listener
                // always runs first.
                if (voucherCodeHelper != null) {
                    voucherCodeHelper?.saveVoucherCode(voucherCode, true)
                    eventAction?.let { CouponManager.trackVoucherEvent(it, voucherCode, "Apply", vintageId) }
                }
                // The view is re-rendered with the same voucher, so it flips to the success layout
                // once the manager reports the code as active.
                setViewState(voucherCode)
            }
        }
    }

    /**
     * This only stores the vintage id and renders. The manager and analytics event come from
     * initCouponBanner.
     */
    fun applyContent(voucherCode: VoucherCode, vintageId: Long?) {
        this.vintageId = vintageId
        setViewState(voucherCode)
    }

    fun initCouponBanner(voucherCodeHelper: CouponManager, vintageId: Long?, eventAction: Analytics.AnalyticsEvent?){
        this.voucherCodeHelper = voucherCodeHelper
        this.vintageId = vintageId
        this.eventAction = eventAction
    }

    private var ctaClickButtonListenerBlock: ((view: View) -> Unit)? = null
    fun setCtaButtonClickListener(listenerBlock: ((view: View) -> Unit)) {
        ctaClickButtonListenerBlock = listenerBlock
    }


}
