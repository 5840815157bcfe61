/*
 * Collects optional arguments for the vintage details screen and turns them into an Intent when
 * launch or start is called. Callers create it with the hosting activity, set the public fields or
 * use the setters that take ids from model objects, and then launch it. Each field that is set
 * becomes its own extra, and unset fields are left out. A shared view adds a scene transition, and
 * a request code switches to starting for a result.
 */
package app.ui2;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.LabelScan;
import com.soltator.databasemanager.vivinomodels.UserVintage;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.views.R;
import androidx.core.app.ActivityOptionsCompat;

public final class VintageDetailsIntentBuilder {
    public final FragmentActivity activity;
    /**
     * Passed as an extra, and an enum name containing "market" also sets a preference key on
     * launch.
     */
    public BandSource fromScreen;
    public Integer requestCode;
    public View sharedView;
    public Long vintageId;
    public Long userVintageId = null;
    public Long labelId = null;
    public Long deepLinkPriceId = null;
    public Long deepLinkPid = null;
    public String deepLinkSku = null;
    public Long exclusivePriceMerchantId = null;
    public Long merchantId = null;
    public boolean fromPriceAgent = false;
    public boolean editorial = false;
    public String source = null;
    public boolean expandVcPrices = false;
    public boolean skipLoadFromServer = false;
    // Further extras handed on to the screen as they are, or null
    public Bundle extras = null;

    public VintageDetailsIntentBuilder(FragmentActivity fragmentActivity) {
        this.activity = fragmentActivity;
    }

    /**
     * A null scan leaves any label id set earlier unchanged, and the other object setters behave
     * the same way.
     */
    public final void setLabelScan(LabelScan labelScan) {
        if (labelScan != null) {
            this.labelId = labelScan.getLocal_id();
        }
    }

    public final void setUserVintage(UserVintage userVintage) {
        if (userVintage != null) {
            this.userVintageId = userVintage.getLocal_id();
        }
    }

    public final void setVintage(Vintage vintage) {
        if (vintage != null) {
            this.vintageId = vintage.getId();
        }
    }

    /**
     * Overwrites the id that setVintage may have set, so the last call wins.
     */
    public final void setVintageId(long id) {
        this.vintageId = id;
    }

    // Some callers open the screen as start().
    public final void start() {
        launch();
    }

    public final void launch() {
        boolean isMarketScreen = true;
        Intent intent = new Intent();
        intent.setClassName(this.activity, "com.soltator.activities.VintageDetailsActivity");
        if (this.fromScreen != null) {
            intent.putExtra("FROM_SCREEN", this.fromScreen);
            // The check is case-sensitive and only the lowercase substring "market" in the enum
            // name keeps this true.
            isMarketScreen = this.fromScreen == null || !this.fromScreen.name().contains("market") ? false : isMarketScreen;
            if (isMarketScreen) {
                android.support.v4.media.a_2.m(CoreApplication.instance, "market_intro_show_collapsed_mode", true);
            }
        }
        if (this.merchantId != null) {
            intent.putExtra("merchant_id", this.merchantId);
        }
        if (this.fromPriceAgent) {
            intent.putExtra("from_price_agent", true);
        }
        if (this.expandVcPrices) {
            intent.putExtra("ARG_EXPAND_VC_PRICES", true);
        }
        if (this.userVintageId != null) {
            intent.putExtra("LOCAL_USER_VINTAGE_ID", this.userVintageId);
        }
        if (this.labelId != null) {
            intent.putExtra("local_label_id", this.labelId);
        }
        if (this.vintageId != null) {
            intent.putExtra("VINTAGE_ID", this.vintageId);
        }
        if (this.deepLinkPriceId != null) {
            intent.putExtra("ARG_DEEP_LINK_PRICE_ID", this.deepLinkPriceId);
        }
        if (this.deepLinkPid != null) {
            intent.putExtra("ARG_DEEPLINK_PID", this.deepLinkPid);
        }
        if (this.deepLinkSku != null) {
            intent.putExtra("ARG_DEEPLINK_SKU", this.deepLinkSku);
        }
        if (this.exclusivePriceMerchantId != null) {
            intent.putExtra("ARG_EXCLUSIVE_PRICE_MERCHANT_ID", this.exclusivePriceMerchantId);
        }
        if (this.skipLoadFromServer) {
            intent.putExtra("arg_skip_load_vintage_details_from_server", true);
        }
        if (this.editorial) {
            intent.putExtra("editorial", true);
        }
        if (this.source != null) {
            intent.putExtra("source", this.source);
        }
        // Bundle entries are copied in last, so a key they share with a named extra above replaces
        // that value.
        if (this.extras != null) {
            intent.putExtras(this.extras);
        }
        ActivityOptionsCompat transitionOptions = null;
        if (this.sharedView != null) {
            // Maps the shared view to the transition name read from the shared_element_wineimage
            // string.
            transitionOptions = ActivityOptionsCompat.makeSceneTransitionAnimation(this.activity, this.sharedView, this.activity.getString(R.string.shared_element_wineimage));
        }
        // Covers four cases: a start for a result or a plain start, each with or without a
        // transition. The extra_has_shared_view flag is set only when transition options exist.
        if (this.requestCode != null) {
            if (transitionOptions != null) {
                intent.putExtra("extra_has_shared_view", true);
                this.activity.startActivityForResult(intent, this.requestCode.intValue(), transitionOptions.toBundle());
            } else {
                this.activity.startActivityForResult(intent, this.requestCode.intValue());
            }
        } else if (transitionOptions != null) {
            intent.putExtra("extra_has_shared_view", true);
            this.activity.startActivity(intent, transitionOptions.toBundle());
        } else {
            this.activity.startActivity(intent);
        }
    }
}
