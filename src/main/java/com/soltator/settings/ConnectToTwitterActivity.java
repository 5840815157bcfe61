/*
 * Links the user's Twitter account to the backend, or offers to disconnect it. With no stored
 * "twitter_user_name", onCreate starts TwitterAuthClient authorization. On success it stores the
 * user name and then sends the session id and token to connectToSocialNetwork, and the activity
 * finishes once that request ends, whether it succeeded or not. With a stored name it shows the
 * sign-out dialog instead, whose callbacks either start the disconnect request or finish.
 * onActivityResult forwards results to loginClient, which the authorization flow needs in order to
 * complete.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.twitter.sdk.android.core.TwitterAuthToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.ErrorResponse;
import com.soltator.jsonModels.SocialNetwork;

import com.twitter.sdk.android.core.TwitterException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import org.json.JSONObject;

import com.twitter.sdk.android.core.Result;

import settings.account.TwitterDisconnectCallback;

import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

import app.util.ErrorParser;
import app.util.NetworkUtils;

import soltator.web.app.R;
import androidx.fragment.app.FragmentTransaction;

public class ConnectToTwitterActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.SignOutCallback{
    public static final int REQUEST_NONE  = 0;
    /**
     * Set only on the login path, and null when the disconnect dialog is shown instead;
     * onActivityResult checks this.
     */
    public TwitterAuthClient loginClient;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);

        // A user id of zero or below, or no network, ends the screen before any Twitter call is
        // made.
        if (CoreApplication.getCurrentUserId() <= 0 || !NetworkUtils.isOnline()){
            finish();
            return;
        }

        if (TextUtils.isEmpty(prefs.getString("twitter_user_name", "" ))) {
            loginClient = new TwitterAuthClient();
            loginClient.authorize(this, new com.twitter.sdk.android.core.Callback<TwitterSession>() {
                @Override
                public void failure(TwitterException exception) {
                    finish();
                }

                @Override
                public void success(final Result<TwitterSession> result) {
                    // The name is stored before the backend call and is kept whatever that call
                    // returns; a stored name sends the next onCreate to the disconnect dialog.
                    prefs.edit().putString("twitter_user_name", result.data.getUserName()).apply();

                    TwitterSession twitterSession = result.data;
                    // The cast expects a TwitterAuthToken. Its token and secret are joined with
                    // "|" into a single credential string, so token "abc" and secret "xyz" give
                    // "abc|xyz".
                    TwitterAuthToken token = (TwitterAuthToken)twitterSession.getAuthToken();
                    api.connectToSocialNetwork(SocialNetwork.twitter, String.valueOf(twitterSession.getId()), token.token + "|" + token.secret).enqueue(
                            new Callback<Void>() {
                                @Override
                                public void onResponse(Call<Void> call, Response<Void> response) {
                                    response.isSuccessful();
                                    // On an HTTP error, the server's message is shown when the
                                    // error body parses into one; otherwise the generic error text
                                    // is shown.
                                    if (!response.isSuccessful()) {
                                        Log.w("ConnectToTwitterActivity", "message: " + response.raw().message());
                                        ErrorResponse errorResponse = ErrorParser.parseError(response);
                                        showErrorMessage(errorResponse != null && errorResponse.getError() != null ? errorResponse.getError().getMessage() : getString(R.string.oops_error));
                                    }
                                    // Reached after both a success and an error response, so a
                                    // failed link is reported only through the message above.
                                    finish();
                                }

                                @Override
                                public void onFailure(Call<Void> call, Throwable t) {
                                    // Network or conversion failures are only logged, and no
                                    // message is shown before the screen finishes.
                                    Log.e("ConnectToTwitterActivity", "connectToSocialNetwork failure");
                                    finish();
                                }
                            }
                    );
                }
            });
        } else {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
            if (prev != null) {
                ft.remove(prev);
            }
            ft.addToBackStack(null);

            SignOutFromDialogFragment dialogFragment = new SignOutFromDialogFragment();
            Bundle args = new Bundle();
            args.putInt("arg_type", 1);
            dialogFragment.setArguments(args);
            dialogFragment.show(ft, "signOutFromDialog");
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The client exists only on the login path, and forwarding the result lets the Twitter SDK
        // finish authorization and call the callback set in onCreate.
        if (loginClient != null) {
            loginClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDisconnectConfirmed() {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.please_wait));
        progressDialog.show();

            // The progress dialog is passed to the callback that handles the response.
            api.disconnectFromSocialNetwork(SocialNetwork.twitter).enqueue(
                    new TwitterDisconnectCallback(this, progressDialog)
            );
    }

    @Override
    public void onFacebookLogin(JSONObject data, boolean callbackCanceled) {
    }

    @Override
    public void onDisconnectCancelled() {
        // Cancelling leaves the stored link untouched and only closes the screen.
        finish();
    }
}
