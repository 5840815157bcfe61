/*
 * Shows a survey takeover. The banner-location message supplies an optional top image, title and
 * body, and the banner's answer options fill a RecyclerView through SurveyAdapter. If the message
 * or the options list is missing, the host activity is finished early. Performing the action swaps
 * the group of default options for the close button.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.appevents.ml.CallbackDispatcher;
import com.soltator.jsonModels.Banner;
import com.soltator.models.AnswerOption;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import java.util.List;

import app.checkout.ActionClickListener;

import helpers.TakeoverHelper;
import app.ui2.RichTextRenderer;

import adapters.SurveyAdapter;

import soltator.web.app.R;

public class SurveyFragment extends BaseFragment {
    public static final int defaultValue4 = 0;

    /**
     * Kept as fields so that performAction and the listeners can reach the arguments and views
     * after onCreateView returns.
     */
    public TakeoverBanner takeoverBanner;
    public Banner serverBanner;
    public ImageView topImage;
    public TextView headerMessage;
    public TextView bodyMessage;
    public Group defaultOptions;
    public TextView closeButton;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_survey, container, false);

        takeoverBanner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        serverBanner = (Banner) getArguments().getSerializable("server_banner");

        topImage = root.findViewById(R.id.top_image);
        headerMessage = root.findViewById(R.id.header_message);
        bodyMessage = root.findViewById(com.facebook.R.id.message);
        RecyclerView recyclerView = root.findViewById(R.id.survey_recycler_view);
        defaultOptions = root.findViewById(R.id.default_options);
        closeButton = root.findViewById(R.id.close);

        TakeoverMessage takeoverMessage = TakeoverHelper.findMessage(takeoverBanner, MessageLocation.banner, null);
        // Without the banner message there is nothing to show, so the activity is finished before
        // any buttons are bound.
        if (takeoverMessage == null) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        // The top image is optional; it comes from the message, not from the banner itself.
        if (takeoverMessage.top_image_url != null) {
            showBlurredImage(topImage, takeoverMessage.top_image_url);
        }

        // Bound before the answer options check, so the buttons are already wired even if the
        // screen then closes.
        bindButtons(root, takeoverBanner, serverBanner);

        if (!TextUtils.isEmpty(takeoverMessage.title_message)) {
            RichTextRenderer.render(headerMessage, takeoverMessage.title_message);
        }

        if (!TextUtils.isEmpty(takeoverMessage.message)) {
            RichTextRenderer.render(bodyMessage, takeoverMessage.message);
        }

        List<AnswerOption> answerOptions = takeoverBanner.answer_options;

        // A null list finishes the activity; an empty list is not caught here and is passed to the
        // adapter as is.
        if (answerOptions == null) {
            getActivity().supportFinishAfterTransition();
            return root;
        }

        SurveyAdapter surveyAdapter = new SurveyAdapter(answerOptions, new CallbackDispatcher(this, 28));
        recyclerView.setAdapter(surveyAdapter);

        // The close listener is set only when both checks above have passed.
        closeButton.setOnClickListener(new ActionClickListener(this, 11));
        return root;
    }

    @Override
    public final BannerType getBannerType() {
        return BannerType.SURVEY;
    }

    @Override
    public final String getActionName() {
        return "Answer survey";
    }

    @Override
    public final void performAction() {
        // Hides the whole group of default controls in one call and reveals the close button in
        // its place.
        AnimationUtils.hideView(defaultOptions);
        AnimationUtils.showView(closeButton);
    }
}
