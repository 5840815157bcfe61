/*
 * Shows merchants as rows in a vertical scrolling list, each row an image and a name. onCreate
 * builds the empty list; showMerchants fills it and gives each row a MerchantClickListener holding
 * the merchant, its image view and one ActivityWrapper shared by all rows.
 */
package com.soltator.marketsection.activities;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Merchant;

import java.util.List;

import merchants.MerchantImageHolder;

/** Lists merchants; tapping one opens the explore results for it (MerchantClickListener). */
public class AllMerchantsActivity extends BaseActivity {

    /** Hands the click listeners this screen and the activity that starts the next one. */
    public static final class ActivityWrapper {
        public final AllMerchantsActivity outer;
        public final Activity activity;

        public ActivityWrapper(AllMerchantsActivity outer) {
            this.outer = outer;
            // The same object as outer, typed as a plain Activity.
            this.activity = outer;
        }
    }

    public LinearLayout merchantList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        merchantList = new LinearLayout(this);
        merchantList.setOrientation(LinearLayout.VERTICAL);
        ScrollView scroll = new ScrollView(this);
        scroll.addView(merchantList);
        setContentView(scroll);
    }

    public void showMerchants(List<Merchant> merchants) {
        // Must run after onCreate, which creates the list; old rows are removed, so each call
        // replaces the list, and an empty list leaves it blank.
        merchantList.removeAllViews();
        ActivityWrapper wrapper = new ActivityWrapper(this);
        for (Merchant merchant : merchants) {
            LinearLayout row = new LinearLayout(this);
            ImageView image = new ImageView(this);
            // A name per merchant, e.g. id 42 gives merchant_42, so transitions can tell the
            // images apart.
            ViewCompat.setTransitionName(image, "merchant_" + merchant.getId());
            TextView name = new TextView(this);
            name.setText(merchant.getName());
            row.addView(image);
            row.addView(name);
            row.setOnClickListener(new MerchantClickListener(wrapper, merchant, new MerchantImageHolder(image)));
            merchantList.addView(row);
        }
    }
}
