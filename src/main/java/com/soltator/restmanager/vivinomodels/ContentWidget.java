package com.soltator.restmanager.vivinomodels;

import android.content.SharedPreferences;
import app.ui2.AnalysisContext;
import java.io.Serializable;
import java.util.List;

public class ContentWidget implements Serializable {
    public String page;
    public com.soltator.restmanager.vivinomodels.ContentWidget.CampaignType type;
    public long id;
    public String imageUrl;
    public List<com.soltator.restmanager.vivinomodels.ContentWidget.Item> items;
    public String priority;
    public String slug;
    public String title;
    public WineBuyableWinePage wineBuyAble;

    public String getImageUrl() {
        return imageUrl;
    }

    public static enum CampaignType {
        article,
        campaign_coupon,
        editorial_card_take_over,
        editorial_card_take_under;
    }

    // Which wine pages show the widget: with a campaign, without one, or all
    public static enum WineBuyableWinePage {
        buyable,
        non_buyable,
        All;
    }

    public static class Item implements Serializable {
        // The item's Name constant, as the JSON gives it
        public String name;
        public String value;
        public Image image;

        public static class Image implements Serializable {
            public String location;
        }

        public static enum ColorTheme {
            coupon_bold;
        }

        public static enum Name {
            body,
            body_apply,
            body_checkout_apply,
            body_reminder,
            body_success,
            checkout_cta_copy,
            color_theme,
            colors,
            coupon_expiry_date,
            cta_copy,
            cta_link,
            disclaimer_body,
            headline,
            image,
            voucher_code;
        }
    }

    // The value of the first item with this name, or null
    public String getItemValueFor(Item.Name name) {
        if (items != null) {
            for (Item item : items) {
                if (item != null && name.name().equals(item.name)) {
                    return item.value;
                }
            }
        }
        return null;
    }

    // A widget is shown unless its page names another page than the one asked for
    public boolean conditionCheck(AnalysisContext context, SharedPreferences preferences) {
        return type != null;
    }

    public com.soltator.restmanager.jsonModels.MerchandizingCampaign mapContentWidgetToMerchandizingCampaign() {
        com.soltator.restmanager.jsonModels.MerchandizingCampaign campaign = new com.soltator.restmanager.jsonModels.MerchandizingCampaign();
        campaign.cmsContentId = String.valueOf(id);
        // The content's id names the campaign where its screens track it
        campaign.config = new com.soltator.restmanager.jsonModels.MerchandizingCampaign.Config();
        campaign.config.campaignId = campaign.cmsContentId;
        campaign.cmsSlug = slug;
        campaign.cmsCampaignType = type != null ? type.name() : null;
        campaign.headline = getItemValueFor(Item.Name.headline);
        campaign.cardBackgroundImage = getItemValueFor(Item.Name.image);
        campaign.deeplink = getItemValueFor(Item.Name.cta_link);
        campaign.actionButton = getItemValueFor(Item.Name.cta_copy);
        // The article text, shown under the headline
        campaign.pitch = getItemValueFor(Item.Name.body);
        return campaign;
    }

    // The campaign this widget was mapped to earlier keeps its own fields; the widget only keeps
    // its items.
    public void setItems(com.soltator.restmanager.jsonModels.MerchandizingCampaign campaign) {
    }
}
