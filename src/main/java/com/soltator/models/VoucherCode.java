package com.soltator.models;

import java.util.Date;

import app.session.UserSession;

/** A campaign voucher (coupon) block; saved as JSON while it is the active voucher. */
public class VoucherCode extends ChapterContentItemBase {
    public String title;
    public String voucherCode;
    public String bodyApply;
    public String bodyCheckoutApply;
    public String bodyReminder;
    public String bodySuccess;
    public String ctaCopy;
    public String checkoutCtaCopy;
    public String disclaimerBody;
    public String colorTheme;
    public Date couponExpiryDate;
    public String cmsContentId;
    public String cmsSlug;
    public String cmsCampaignName;
    public String cmsCampaignType;
    // The user's country when the voucher was made; the worker applies it to a cart shipping there.
    public String userCountryCode = UserSession.getCountry3();

    public VoucherCode() {
    }

    public void setTrackingParams(String contentId, String slug, String campaignName, String campaignType) {
        cmsContentId = contentId;
        cmsSlug = slug;
        cmsCampaignName = campaignName;
        cmsCampaignType = campaignType;
    }

    public void setTrackingParams(long contentId, String slug, String campaignName, String campaignType) {
        setTrackingParams(String.valueOf(contentId), slug, campaignName, campaignType);
    }

    public String getBodyCheckoutApply() {
        return bodyCheckoutApply;
    }

    public String getCheckoutCtaCopy() {
        return checkoutCtaCopy;
    }

    public String getUserCountryCode() {
        return userCountryCode;
    }
}
