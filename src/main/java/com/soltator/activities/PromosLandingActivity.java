package com.soltator.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.soltator.fragments.takeover.BandPromoFragment;
import com.soltator.fragments.takeover.DealSubscribeFragment;
import com.soltator.fragments.takeover.SurveyFragment;
import com.soltator.fragments.takeover.WinePromoFragment;
import com.soltator.models.TakeoverBanner;

/**
 * Hosts a takeover promo. The "takeover_banner" extra's type picks the fragment, and the fragment
 * gets the extras ("takeover_banner", "server_banner") as its arguments.
 */
public class PromosLandingActivity extends AppCompatActivity {
    /** The screen's state before a promo is shown. */
    public static final int DEFAULT_STATE = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The fragment manager puts the shown promo back itself.
            return;
        }
        TakeoverBanner banner = (TakeoverBanner) getIntent().getSerializableExtra("takeover_banner");
        if (banner == null || banner.type == null) {
            finish();
            return;
        }
        Fragment fragment;
        switch (banner.type) {
            case DEAL_SUBSCRIBE:
                fragment = new DealSubscribeFragment();
                break;
            case SURVEY:
                fragment = new SurveyFragment();
                break;
            case WINE_PROMO:
                fragment = new WinePromoFragment();
                break;
            default:
                fragment = new BandPromoFragment();
                break;
        }
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
    }
}
