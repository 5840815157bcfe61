/*
 * Preference dialog for connecting or disconnecting a social account, chosen by the "key"
 * argument. When no account is stored for that key, the dialog dismisses itself while being
 * created and asks the host activity to open the connect flow; otherwise it shows a disconnect
 * title. The positive button sends a disconnect request to the server. On success, the callback
 * clears that network's stored login data and SDK session and reports through the host's
 * ActionListener; on failure, it shows a network-specific error.
 */
package com.soltator.settings;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.preference.PreferenceDialogFragmentCompat;

import com.facebook.login.LoginManager;
import com.soltator.CoreApplication;
import com.soltator.jsonModels.SocialNetwork;

import com.twitter.sdk.android.core.TwitterCore;

import settings.account.ActionListener;

import app.util.TextHelpers;

import soltator.web.app.R;

import retrofit2.Callback;
import retrofit2.Call;
import retrofit2.Response;

public class SocialMediaDialogFragmentCompat extends PreferenceDialogFragmentCompat {

    /**
     * Set in onAttach from the host activity. Every message and every connect request goes through
     * it.
     */
    public ActionListener actionListener;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The host activity must implement ActionListener. If it does not, attaching fails with a
     * ClassCastException naming the host.
     */
    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        try{
            actionListener = (ActionListener) activity;

        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                                         + " must implement ActionListener");

        }
    }

    /**
     * Left empty because the disconnect is started in onClick instead.
     */
    @Override
    public void onDialogClosed(boolean positiveResult) {

    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        // A key that matches none of the branches leaves the base dialog unchanged.
        String key = (String) getArguments().get("key");
        if ("facebook_user_id".equals(key)) {
            // Only a null value counts as not connected. An empty stored string still leads to the
            // disconnect dialog.
            if (CoreApplication.instance.getWinePreferences().getString("facebook_user_id", null) == null) {
                // The dialog is still returned after dismissing, while the host opens the connect
                // flow in its place.
                dismiss();
                actionListener.openSocialNetworkOption(SocialNetworkOption.FB);
            } else {
                dialog.setTitle(R.string.disconnect_from_facebook);
            }

        } else if ("twitter_user_name".equals(key)) {
            if (CoreApplication.instance.getWinePreferences().getString("twitter_user_name", null) == null) {
                dismiss();
                actionListener.openSocialNetworkOption(SocialNetworkOption.TWITTER);
            } else {
                dialog.setTitle(R.string.disconnect_from_twitter);
            }
        } else if ("googleplus_user_id".equals(key)) {
            if (CoreApplication.instance.getWinePreferences().getString("googleplus_user_id", null) == null) {
                dismiss();
                actionListener.openSocialNetworkOption(SocialNetworkOption.GOOGLE);
            } else {
                dialog.setTitle(R.string.disconnect_from_googleplus);
            }
        }
        return dialog;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        super.onClick(dialog, which);
        final String key = (String) getArguments().get("key");
        // Only the positive button starts a request.
        switch (which) {
            case android.app.AlertDialog.BUTTON_POSITIVE:
                // The callback captures key so that its result handling matches the network the
                // request was sent for.
                Callback<Void> apiCallback = new Callback<Void>() {

                    @Override
                    public void onResponse(Call<Void> apiCall, Response<Void> apiResponse) {
                        // Local data is cleared only after the server confirms the disconnect. A
                        // non-2xx reply and a transport failure both end in showError.
                        if (apiResponse.isSuccessful()) {
                            if ("facebook_user_id".equals(key)) {
                                actionListener.showMessage(R.string.facebook_disconnected);
                                // Also logs out of the Facebook SDK, which clears its cached
                                // access token along with the stored profile fields below.
                                LoginManager.getInstance().logOut();
                                CoreApplication.instance.getWinePreferences().edit()
                                        .remove("facebook_user_name")
                                        .remove("facebook_user_lastname")
                                        .remove("facebook_user_id")
                                        .remove("facebook_user_locale")
                                        .remove("facebook_user_picture")
                                        .remove("facebook_user_hometown")
                                        .remove("facebook_email")
                                        .remove("facebook_publish_permission_allowed")
                                        .apply();
                            } else if ("twitter_user_name".equals(key)) {
                                actionListener.showMessage(R.string.twitter_disconnected);
                                CoreApplication.instance.getWinePreferences().edit()
                                        .remove("twitter_user_name")
                                        .apply();

                                // Also clears the Twitter SDK's active session after the stored
                                // name is removed.
                                TwitterCore.getInstance().getSessionManager().clearActiveSession();
                            } else if ("googleplus_user_id".equals(key)) {
                                actionListener.showMessage(R.string.googleplus_disconnected);
                                // Removes the stored Google response, ids and access token in one
                                // edit.
                                CoreApplication.instance.getWinePreferences().edit()
                                        .remove("googleplus_response")
                                        .remove("googleplus_user_id")
                                        .remove("googleplus_user_username")
                                        .remove("gmail_access_token")
                                        .apply();
                            }
                        } else {
                            showError();
                        }
                    }

                    @Override
                    public void onFailure(Call<Void> apiCall, Throwable t) {
                        showError();
                    }

                    // Picks the error text for the same key. An unknown key shows nothing.
                    public void showError() {
                        if ("facebook_user_id".equals(key)) {
                            actionListener.showMessage(R.string.error_disconnecting_facebook);
                        } else if ("twitter_user_name".equals(key)) {
                            actionListener.showMessage(R.string.error_disconnecting_twitter);
                        } else if ("googleplus_user_id".equals(key)) {
                            actionListener.showMessage(R.string.error_disconnecting_googeplus);
                        }
                    }
                };
                // Each key maps to one SocialNetwork value, and an unknown key sends no request.
                // enqueue runs the call asynchronously, and Retrofit on Android delivers the
                // result to apiCallback on the main thread.
                if ("facebook_user_id".equals(key)) {
                    TextHelpers.getSoltatorGoRestInterface()
                            .disconnectFromSocialNetwork(SocialNetwork.facebook)
                            .enqueue(apiCallback);
                } else if ("twitter_user_name".equals(key)) {
                    TextHelpers.getSoltatorGoRestInterface()
                            .disconnectFromSocialNetwork(SocialNetwork.twitter)
                            .enqueue(apiCallback);

                } else if ("googleplus_user_id".equals(key)) {
                    TextHelpers.getSoltatorGoRestInterface()
                            .disconnectFromSocialNetwork(SocialNetwork.google)
                            .enqueue(apiCallback);

                }

                break;
        }
    }

    /**
     * Options passed to openSocialNetworkOption. This dialog only ever passes FB, TWITTER and
     * GOOGLE.
     */
    public enum SocialNetworkOption {TWITTER, FB, GOOGLE, WEIXIN,WEIBO, QQ,}
}
