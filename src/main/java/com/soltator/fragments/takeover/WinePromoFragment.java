/*
 * Builds a takeover page for one vintage from its arguments: a TakeoverBanner, an optional server
 * Banner, and a vintage id that is loaded through AppDatabase's vintage DAO. When both the banner
 * and the vintage exist, the buttons and title are bound. DispatchRunnable2 then runs on a new
 * single-thread executor with the root and loading views. performAction, the override of
 * BaseFragment's hook, opens the vintage's page and closes the activity with its exit transition.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.jsonModels.Banner;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import java.util.concurrent.Executors;

import app.database.AppDatabase;
import app.runnables2.DispatchRunnable2;
import app.ui2.RichTextRenderer;
import app.ui2.VintageDetailsIntentBuilder;
import ui.listeners.ViewClickHandler;

import soltator.web.app.R;

/**
 * Takeover screen that promotes one wine ("vintage_id"): the banner's message, the wine's most
 * helpful community review (fetched by DispatchRunnable2 case 6) and a button that opens the wine.
 */
public class WinePromoFragment extends BaseFragment {
    public static final int requestCode = 4715;

    public TakeoverBanner promo;
    public Vintage vintage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = (LinearLayout) inflater.inflate(R.layout.wine_promo_review, container, false);
        promo = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");
        vintage = AppDatabase.getVintageDao().load(getArguments().getLong("vintage_id"));
        // Nothing to promote: the takeover closes.
        if (promo == null || vintage == null) {
            getActivity().supportFinishAfterTransition();
            // The returned root has no buttons or listeners bound, since the activity is already
            // finishing.
            return root;
        }
        bindButtons(root, promo, serverBanner);
        TextView title = root.findViewById(R.id.wine_promo_title);
        // Without a title message, the title view keeps its text from the layout.
        if (promo.title_message != null) {
            RichTextRenderer.render(title, promo.title_message);
        }
        root.findViewById(R.id.wine_promo_action).setOnClickListener(new ViewClickHandler(this, 11));
        View loading = root.findViewById(R.id.wine_promo_loading);
        Executors.newSingleThreadExecutor().execute(new DispatchRunnable2(6, this, root, loading));
        return root;
    }

    /** Opens the promoted wine, then the takeover closes. */
    public void openPromo(TakeoverBanner promo) {
        VintageDetailsIntentBuilder builder = new VintageDetailsIntentBuilder(getActivity());
        // The vintage opened is the field loaded in onCreateView, not anything taken from the
        // promo argument.
        builder.setVintageId(vintage.getId());
        builder.launch();
        // Finishing after the launch leaves the vintage page on top and removes the takeover from
        // the back stack.
        getActivity().supportFinishAfterTransition();
    }

    @Override
    public final BannerType getBannerType() {
        return BannerType.WINE_PROMO;
    }

    @Override
    public final String getActionName() {
        return "Open wine";
    }

    @Override
    public final void performAction() {
        openPromo(promo);
    }
}
