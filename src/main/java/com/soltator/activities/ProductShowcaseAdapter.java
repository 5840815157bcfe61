/*
 * Supplies the five onboarding slides for the showcase pager: four picture-and-text pages, then
 * one account slide chosen by a flag. Slide fragments reach the host through a static
 * SlideCallbacks field set by the adapter's constructor. Their buttons therefore call next,
 * createAccount or continueWithoutAccount on whichever host built the latest adapter. Each slide's
 * onCreateView checks its required child views and throws an exception naming the first one
 * missing.
 */
package com.soltator.activities;

import androidx.viewbinding.ViewBindings;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.activities.fragments.ContinueAccountSlide;

import java.util.ArrayList;

import soltator.web.app.R;
import androidx.fragment.app.FragmentStatePagerAdapter;

public final class ProductShowcaseAdapter extends FragmentStatePagerAdapter {

    /**
     * These are the callbacks the slide buttons invoke; the showcase activity implements them.
     */
    public interface SlideCallbacks {
        void next();
        void loginWithGoogle();
        void loginWithFacebook();
        void createAccount();
        void createAccountWithEmail();
        void continueWithoutAccount();
    }

    /**
     * Static so that fragments, which hold no adapter reference, can reach it. Each new adapter
     * overwrites it.
     */
    public static SlideCallbacks listener;

    /**
     * A raw list holding the five fragment instances in page order; getItem casts them back to
     * Fragment.
     */
    public ArrayList slides;

    public ProductShowcaseAdapter(FragmentManager fm, boolean openUp, SlideCallbacks callbacks) {
        // 1 is FragmentStatePagerAdapter's BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the
        // visible slide is moved to the resumed state.
        super(fm, 1);
        slides = new ArrayList(5);

        listener = callbacks;

        // The last argument becomes each slide's page_number argument, numbered 1 to 4.
        slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_ratings, R.string.get_honest_wine_ratings, 1));
        slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_buying_from_phone, R.string.shop_the_worlds_largest, 2));
        slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_supermarket_scan, R.string.scan_any_bottle, 3));
        slides.add(PresentSlide.newInstance(R.drawable.wine_shelf_list_scan, R.string.scan_a_restaurant_wine_list, 4));

        // openUp true gives the create-account slide and false the continue slide. Either way the
        // list ends with five entries, which the host treats as page 4.
        if (openUp) {
            slides.add(new CreateAccountSlide());
        } else {
            slides.add(new ContinueAccountSlide());
        }
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the prebuilt instance for that position rather than creating a new fragment.
        return (Fragment) slides.get(position);
    }

    @Override
    public int getCount() {
        return slides.size();
    }

    public static class PresentSlide extends Fragment {

        public final static int DEFAULT_INDEX = 0;

        /**
         * Values go into the arguments bundle rather than fields, so the fragment manager can
         * restore them when it recreates the fragment.
         */
        public static PresentSlide newInstance(int imgResource, int textResource, int index) {
            Bundle extras = new Bundle();
            extras.putInt("image", imgResource);
            extras.putInt("text", textResource);
            extras.putInt("page_number", index);

            PresentSlide slideFragment = new PresentSlide();
            slideFragment.setArguments(extras);

            return slideFragment;
        }

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

            View view = inflater.inflate(R.layout.productshowcase_view_item, container, false);
            int missingId = R.id.description;
            TextView description = (TextView) ViewBindings.findChildViewById(view, R.id.description);
            if (description != null) {
                // The image view is looked up with the Facebook library's R.id.image.
                missingId = com.facebook.R.id.image;
                ImageView image = (ImageView) ViewBindings.findChildViewById(view, com.facebook.R.id.image);
                if (image != null) {
                    missingId = R.id.next;
                    View next = (TextView) ViewBindings.findChildViewById(view, R.id.next);
                    if (next != null) {
                        LinearLayout root = (LinearLayout) view;

                        description.setText(getArguments().getInt("text"));
                        image.setImageResource(getArguments().getInt("image"));

                        // Goes through the static listener, so the tap reaches whichever host
                        // built the latest adapter.
                        next.setOnClickListener(v -> listener.next());

                        return root;
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }

    public static class CreateAccountSlide extends Fragment {

        public final static int DEFAULT_INDEX = 0;

        @Override public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.productshowcase_create_item, container, false);
            int missingId = R.id.continue_without_account;
            View continueWithoutAccount = (Button) ViewBindings.findChildViewById(view, R.id.continue_without_account);
            if (continueWithoutAccount != null) {
                missingId = R.id.create_free_account;
                View createFreeAccount = (Button) ViewBindings.findChildViewById(view, R.id.create_free_account);
                if (createFreeAccount != null) {
                    missingId = com.facebook.R.id.image;
                    // The image is only checked for presence; nothing is set on it.
                    if ((ImageView) ViewBindings.findChildViewById(view, com.facebook.R.id.image) != null) {
                        LinearLayout root = (LinearLayout) view;

                        createFreeAccount.setOnClickListener(v -> listener.createAccount());
                        continueWithoutAccount.setOnClickListener(v -> listener.continueWithoutAccount());

                        return root;
                    }
                }
            }
            String resourceName = view.getResources().getResourceName(missingId);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
    }
}
