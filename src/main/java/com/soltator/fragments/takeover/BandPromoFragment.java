/*
 * Shows a takeover promotion for one band. It reads the takeover and server banners from the
 * arguments and finishes the host activity if the banner or its band is missing; otherwise it
 * binds the buttons, the blurred top image and the rich-text messages. Its action opens
 * MainActivity with the band as an extra and then closes the takeover.
 */
package com.soltator.fragments.takeover;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.activities.MainActivity;
import com.soltator.jsonModels.Banner;
import com.soltator.models.Band;
import com.soltator.models.BannerType;
import com.soltator.models.TakeoverBanner;

import app.ui2.RichTextRenderer;

import soltator.web.app.R;

public class BandPromoFragment extends BaseFragment {

    /**
     * Set in onCreateView and read by performAction, so it stays null if the view bailed out
     * before assigning it.
     */
    public Band takeoverBand;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_band_promo, container, false);

        ImageView topImage = root.findViewById(R.id.top_image);
        TextView headerMessage = root.findViewById(R.id.header_message);
        TextView bottomMessage = root.findViewById(com.facebook.R.id.message);

        // The arguments must be present and hold these keys; getArguments is dereferenced without
        // a check.
        TakeoverBanner takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");

        if (takeoverBanner == null) {
            // A view is still returned, because onCreateView must supply one even while the
            // activity is finishing.
            getActivity().supportFinishAfterTransition();
            return root;
        }

        takeoverBand = takeoverBanner.band;
        if (takeoverBand == null) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        bindButtons(root, takeoverBanner, serverBanner);

        // Unlike the survey and deal screens, this calls the image helper without a null check, so
        // top_image_url must be set.
        showBlurredImage(topImage, takeoverBanner.top_image_url);

        if (!TextUtils.isEmpty(takeoverBanner.title_message)) {
            RichTextRenderer.render(headerMessage, takeoverBanner.title_message);
        }

        if (!TextUtils.isEmpty(takeoverBanner.message)) {
            RichTextRenderer.render(bottomMessage, takeoverBanner.message);
        }

        return root;
    }

    @Override
    public final BannerType getBannerType() {
        return BannerType.BAND_PROMO;
    }

    @Override
    public final String getActionName() {
        // Recorded as the "Action type" analytics property by handleBannerClick, after
        // performAction runs.
        return "Open Market";
    }

    @Override
    public final void performAction() {
        Intent intent = new Intent(getActivity(), MainActivity.class);
        intent.putExtra("takeover band", takeoverBand);
        startActivity(intent);
        // Closes the takeover activity once MainActivity has been started.
        getActivity().supportFinishAfterTransition();
    }
}
