/*
 * Shows a deal-subscription takeover built around an e-mail field. onCreateView binds the views
 * and renders the banner-location message. It prefills the field from the session unless saved
 * state holds an entered address, and that text is saved across recreation. A click is validated
 * first; a valid address is attached as a payload to the logged banner, and the screen then
 * switches to a success or confirmation message with only the close button left visible.
 */
package com.soltator.fragments.takeover;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltator.jsonModels.Banner;
import com.soltator.jsonModels.BannerAction;
import com.soltator.jsonModels.BannerPayload;
import com.soltator.models.BannerType;
import com.soltator.models.MessageLocation;
import com.soltator.models.TakeoverBanner;
import com.soltator.models.TakeoverMessage;
import com.soltator.views.AnimationUtils;

import ui.listeners.ViewClickHandler;

import helpers.TakeoverHelper;
import app.ui2.RichTextRenderer;

import app.session.UserSession;

import soltator.web.app.R;

public class DealSubscribeFragment extends BaseFragment {

    /**
     * Kept for performAction, which looks up the result messages in it long after onCreateView has
     * read the arguments.
     */
    public TakeoverBanner banner;

    /**
     * The single source of the address for saved state, payload, validation and the success check;
     * every use assumes onCreateView has run.
     */
    public EditText emailField;
    public TextView headerMessage;
    public TextView headerSuccess;
    public TextView headerConfirmation;
    public TextView signupButton;
    public TextView skipButton;
    public TextView closeButton;
    public TextView errorMessage;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_deal_subscribe, container, false);

        banner = (TakeoverBanner) getArguments().getSerializable("takeover_banner");
        Banner serverBanner = (Banner) getArguments().getSerializable("server_banner");

        ImageView topImage = root.findViewById(R.id.top_image);
        headerMessage = root.findViewById(R.id.header_message);
        headerSuccess = root.findViewById(R.id.header_success);
        headerConfirmation = root.findViewById(R.id.header_confirmation);
        errorMessage = root.findViewById(R.id.error_message);
        signupButton = root.findViewById(R.id.signup);
        skipButton = root.findViewById(R.id.skip);
        closeButton = root.findViewById(R.id.close);
        emailField = root.findViewById(R.id.email);

        bindButtons(root, banner, serverBanner);

        // The top image is optional here; without a URL the image view keeps its layout default.
        if (banner.top_image_url != null) {
            showBlurredImage(topImage, banner.top_image_url);
        }

        // Null when the banner has no message for the banner location, leaving the header as laid
        // out.
        TakeoverMessage takeoverMessage = TakeoverHelper.findMessage(banner, MessageLocation.banner, null);
        String headerTitle = takeoverMessage != null ? takeoverMessage.text : null;

        if (!TextUtils.isEmpty(headerTitle)) {
            RichTextRenderer.render(headerMessage, headerTitle);
        }

        // A saved non-empty value only suppresses the session prefill; the field's text is not set
        // from it here.
        String email = savedInstanceState != null ? savedInstanceState.getString("entered email") : null;

        // Prefill with the known e-mail unless the user already entered one
        if (TextUtils.isEmpty(email)) {
            email = UserSession.getEmail();
            if (email != null) {
                emailField.setText(email);
            }
        }

        closeButton.setOnClickListener(new ViewClickHandler(this, 10));
        return root;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        String enteredEmail = emailField.getText().toString();
        // Stored under the key that onCreateView reads back on recreation.
        outState.putString("entered email", enteredEmail);
        super.onSaveInstanceState(outState);
    }

    @Override
    public final BannerType getBannerType() {
        return BannerType.DEAL_SUBSCRIBE;
    }

    @Override
    public final String getActionName() {
        return "Sign up";
    }

    @Override
    public final void performAction() {
        String currentEmail = UserSession.getEmail();
        String enteredEmail = emailField.getText().toString();

        // Confirm is the default. Success is chosen only when the session has an e-mail equal to
        // the entered text, compared exactly, so an address that differs only in letter case, or a
        // session with no e-mail, gives confirm.
        MessageLocation whatToShow = MessageLocation.confirm;
        if (currentEmail != null && currentEmail.equals(enteredEmail)) {
            whatToShow = MessageLocation.success;
        }

        // Header and body are both taken from the message at the same chosen location.
        TakeoverMessage takeoverMessage = TakeoverHelper.findMessage(banner, whatToShow, null);
        String successHeader = takeoverMessage != null ? takeoverMessage.header : null;

        // Without a header, the original banner header stays visible and the success view stays
        // hidden.
        if (!TextUtils.isEmpty(successHeader)) {
            headerMessage.setVisibility(View.GONE);
            RichTextRenderer.render(headerSuccess, successHeader);
            headerSuccess.setVisibility(View.VISIBLE);
        }

        takeoverMessage = TakeoverHelper.findMessage(banner, whatToShow, null);
        String message = takeoverMessage != null ? takeoverMessage.text : null;

        if (!TextUtils.isEmpty(message)) {
            RichTextRenderer.render(headerConfirmation, message);
            headerConfirmation.setVisibility(View.VISIBLE);
        }

        // The form controls are hidden whether or not any message was found, leaving close as the
        // only control.
        emailField.setVisibility(View.GONE);
        signupButton.setVisibility(View.GONE);
        skipButton.setVisibility(View.GONE);
        closeButton.setVisibility(View.VISIBLE);
    }

    @Override
    public final void prepareClick(Banner banner) {
        // Called from handleBannerClick before logging, so the logged banner carries the currently
        // entered text as its payload; the banner object passed in is mutated in place.
        banner.action = BannerAction.click;

        BannerPayload payload = new BannerPayload();
        payload.email = emailField.getText().toString();
        banner.payload = payload;
    }

    @Override
    public final void handleBannerClick(Banner banner) {
        String email = emailField.getText().toString();
        // Invalid input shows the error and returns without logging, running the action or
        // tracking analytics.
        if (android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            super.handleBannerClick(banner);

            // Hidden after the action, so an earlier error clears once a valid address is
            // submitted.
            AnimationUtils.hideView(errorMessage);
        } else {
            errorMessage.setText(R.string.error_email);
            AnimationUtils.showView(errorMessage);
        }
    }
}
