package common;

import com.soltator.models.VoucherCode;

import app.analytics.Analytics;
import app.ui2.CouponManager;

/**
 * A voucher list's link to the active voucher: choosing a voucher makes it the active one, and
 * voucher events are tracked with its campaign values.
 */
public class VoucherTracker {
    public final CouponManager couponManager;

    public VoucherTracker(CouponManager couponManager) {
        this.couponManager = couponManager;
    }

    public void onVoucherSelected(VoucherCode voucherCode, boolean ignoreVariantCheck) {
        couponManager.saveVoucherCode(voucherCode, ignoreVariantCheck);
    }

    public void trackEvent(Analytics.AnalyticsEvent event, VoucherCode voucherCode, String action, Long vintageId) {
        CouponManager.trackVoucherEvent(event, voucherCode, action, vintageId);
    }
}
