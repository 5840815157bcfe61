/*
 * Connects the signed-in user's Facebook account, or offers to disconnect it, and then closes.
 * onCreate leaves at once when no user is signed in or the device is offline. Otherwise the stored
 * "facebook_user_id" preference picks the path: when it is empty, a Facebook login starts if the
 * SDK holds no usable access token; when it is set, the sign-out dialog shows unless the stored
 * user name ends in the given domain. The dialog answers through the SignOutCallback methods:
 * confirming sends the disconnect request and cancelling finishes.
 */
package com.soltator.settings;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.session.UserSession;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.BaseFragmentActivity;
import com.soltator.dialogfragments.SignOutFromDialogFragment;
import com.soltator.jsonModels.SocialNetwork;

import org.json.JSONObject;

import settings.account.FacebookDisconnectCallback;

import app.util.NetworkUtils;

import soltator.web.app.R;
import androidx.fragment.app.FragmentTransaction;

public class ConnectToFacebookActivity extends BaseFragmentActivity implements SignOutFromDialogFragment.SignOutCallback {

  public static final int REQUEST_NONE = 0;

  @Override
  public void onCreate(Bundle state) {
    super.onCreate(state);

    // A user id of zero or below counts as signed out, so neither a login nor a disconnect is
    // attempted.
    if (CoreApplication.getCurrentUserId() <= 0 || !NetworkUtils.isOnline()){
      finish();
      return;
    }

    if (TextUtils.isEmpty(prefs.getString("facebook_user_id", ""))) {
      if (AccessToken.getCurrentAccessToken() == null || TextUtils.isEmpty(AccessToken.getCurrentAccessToken().getToken())) {
        loginWithFacebook(true, true);
      } else {
        // A usable token that exists while no Facebook user id is stored ends the screen without
        // starting another login.
        finish();
      }
    } else {
      String userName = prefs.getString("user_name", "");
      // An account name with this ending closes the screen without offering a disconnect.
      if (!TextUtils.isEmpty(userName) && userName.endsWith("@users.example")) {
        finish();
      } else {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Any dialog still under the same tag is removed in the same transaction as the new one is
        // shown, so the two never show together.
        Fragment prev = getSupportFragmentManager().findFragmentByTag("signOutFromDialog");
        if (prev != null) {
          ft.remove(prev);
        }
        ft.addToBackStack(null);

        SignOutFromDialogFragment dialogFragment = new SignOutFromDialogFragment();
        Bundle args = new Bundle();
        args.putInt("arg_type", 0);
        dialogFragment.setArguments(args);
        dialogFragment.show(ft, "signOutFromDialog");
      }
    }
  }

  @Override
  public void onDisconnectConfirmed() {
    final ProgressDialog progressDialog = new ProgressDialog(ConnectToFacebookActivity.this);
    progressDialog.setMessage(getString(R.string.please_wait));
    progressDialog.show();

    // The progress dialog is handed to the callback that receives the response, and nothing here
    // closes it.
    UserSession.getInstance().getRestInterface().disconnectFromSocialNetwork(SocialNetwork.facebook).enqueue(new FacebookDisconnectCallback(ConnectToFacebookActivity.this, progressDialog));
  }

  @Override
  public void onFacebookLogin(JSONObject data, boolean callbackCanceled) {
    // Reports RESULT_OK to the caller whatever data or cancel flag arrives.
    setResult(RESULT_OK);
    finish();
  }

  @Override
  public void onDisconnectCancelled() {
    finish();
  }
}
