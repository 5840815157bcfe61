/*
 * Describes one merchandising campaign: its CMS identity and type, headline, pitch and colors,
 * card and case images, a deeplink with its button text, and what it loads, either a mixed case or
 * a list of vintages. Config pairs a campaign id with a MerchandizingConfig.Location that places
 * the campaign on a screen section.
 */
package com.soltator.restmanager.jsonModels;

import com.soltator.restmanager.vivinomodels.WineImageBackend;
import java.io.Serializable;
import java.util.List;

public class MerchandizingCampaign implements Serializable {
    public String actionButton;
    public String cardBackgroundImage;
    public String cardForegroundImage;
    public String caseBackgroundImage;
    public com.soltator.restmanager.jsonModels.CaseParameters caseParameters;
    public String cmsCampaignName;
    public String cmsCampaignType;
    public String cmsContentId;
    public String cmsSlug;
    /**
     * ContentWidget.mapContentWidgetToMerchandizingCampaign sets campaignId to the content id and
     * leaves location null.
     */
    public com.soltator.restmanager.jsonModels.MerchandizingCampaign.Config config;
    public String deeplink;
    public String headline;
    public String headlineColor;
    public WineImageBackend image;
    public com.soltator.restmanager.jsonModels.MixedCase loadedMixedCase;
    /**
     * Raw List, so its element type is unchecked and readers must cast each element.
     */
    public List loadedVintages;
    public String pitch;
    public String subheader;
    public Type type;

    public MerchandizingCampaign() {
    }

    public Type getType() {
        return type;
    }

    /** What a campaign shows, and so which shop band it is placed as. */
    public enum Type {
        BAZOOKA,
        ARTICLE,
        EXPLORE_BAND,
        CASE,
        VINTAGES_LIST_BAND,
        CAMPAIGN_COUPON_BAZOOKA
    }

    public static class Config implements Serializable {
        public String campaignId;
        public com.soltator.restmanager.jsonModels.MerchandizingConfig.Location location;
    }
}
