/*
 * Shows the last page of the taste profile questionnaire. onViewCreated reads the "taste profile"
 * flag, which defaults to true when the arguments or the key are missing. With a profile, it loads
 * the user's large wine image into a round, bordered avatar and makes the avatar clickable.
 * Without one, it hides the image group and swaps in a different message. The search group's
 * visibility follows a PushManager flag, and the search button gets its listener in both cases.
 */
package com.soltator.marketsection.fragments;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.Fragment;

import com.soltator.marketsection.R;
import com.soltator.views.PicassoHelper;

import app.listeners.ActionClickListener;
import app.listeners.RoutingClickListener;

import app.promo.PushManager;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import app.auth.AuthManager;

/**
 * A {@link Fragment} showing the completion page of the taste profile questionnaire.
 */
public class TasteProfileQuestionnaireCompleteFragment extends Fragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Assigned in onAttach only when the host implements OnSearchSoltatorListener, so it may stay
     * null.
     */
    public OnSearchSoltatorListener listener;

    public TasteProfileQuestionnaireCompleteFragment() {
    }

    /**
     * The listener is set only when the host context implements OnSearchSoltatorListener; otherwise
     * it stays null, so callers must check it before use.
     */
    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnSearchSoltatorListener) {
            listener = (OnSearchSoltatorListener) context;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_taste_profile_questionnaire_complete, container,
            false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Starts as true so that a fragment created without arguments shows the profile variant.
        boolean hasTasteProfile = true;
        if (getArguments() != null) {
            hasTasteProfile = getArguments().getBoolean("taste profile", true);
        }

        ImageView userProfileImage = view.findViewById(R.id.user_profile_image);
        Group profileImageGroup = view.findViewById(R.id.profile_image_group);
        TextView messageTextView = view.findViewById(R.id.message);
        Group searchSoltatorGroup = view.findViewById(R.id.search_soltator_group);

        // Set before the profile branch, so it applies whether or not a profile exists.
        searchSoltatorGroup.setVisibility(
            PushManager.getInstance().showSearch ? View.VISIBLE : View.GONE);

        if (hasTasteProfile) {
            // Each step of the chain is checked, because any of them may be null. Without an
            // image, the view keeps whatever the layout gives it but still gets its click
            // listener.
            if (AuthManager.getUser() != null && AuthManager.getUser().getWineImage() != null
                && AuthManager.getUser().getWineImage().getVariation_large() != null) {
                Uri imagePath = AuthManager.getUser().getWineImage().getVariation_large();
                // Picasso resizes and center-crops first, then applies the custom transformations
                // in the order they were added: the profile shape, then the border. fit waits
                // until the view has been measured.
                RequestCreator request = Picasso.get().load(imagePath);
                request.transform(PicassoHelper.profileImageTransformation);
                request.fit();
                request.centerCrop();
                request.transform(PicassoHelper.borderedProfileImageTransformation);
                request.into(userProfileImage, null);
            }
            userProfileImage.setOnClickListener(new RoutingClickListener(this, 1));
        } else {
            // no taste profile, hide image widget:
            profileImageGroup.setVisibility(View.INVISIBLE);

            messageTextView.setText(R.string.taste_profile_complete_message_no_profile);
        }

        view.findViewById(R.id.search_soltator)
            .setOnClickListener(new ActionClickListener(this, 1));
    }


    /**
     * Implemented by the host activity and captured in onAttach.
     */
    public interface OnSearchSoltatorListener {
        void onSearchSoltatorClicked();
    }
}
