/*
 * Handles the result of the profile-save request for NewProfileActivity. On success it copies the
 * returned user and the form fields into the activity's SharedPreferences, links Facebook when a
 * token and a stored Facebook id exist, then either connects Google sign-in or finishes setup. A
 * 409 reports the user name as taken; other errors parse the JSON error body for code 1-5 and
 * otherwise re-enable the save button. Every path first dismisses the activity's dialog.
 */
package app.listeners2;

import android.content.SharedPreferences;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.facebook.AccessToken;
import com.soltator.CoreApplication;
import com.soltator.activities.NewProfileActivity;
import com.soltator.restmanager.vivinomodels.UserBackend;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.ui2.AccountNavigator;
import app.ui2.FacebookConnector;
import app.ui2.GoogleSignInHelper;
import app.ui2.ImageUrlHelper;
import app.ui2.VintageUtils;

import soltator.web.app.R;
import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public final class ProfileSaveCallback implements Callback<UserBackend> {
  public final NewProfileActivity activity;

  public ProfileSaveCallback(NewProfileActivity activity) {
    this.activity = activity;
  }

  @Override public final void onResponse(Call<UserBackend> userBackendApiCall,
      Response<UserBackend> userBackendApiResponse) {
    if (userBackendApiResponse.isSuccessful()) {
      activity.dismissDialog();
      UserBackend user = userBackendApiResponse.body();
      SharedPreferences.Editor editor = activity.preferences.edit();

      // The user name, modified flag and cleared first-install flag are written only when both
      // email and password are set; a visible user-name field below then overwrites that user
      // name, because the later put on the same key wins.
      if (!TextUtils.isEmpty(activity.email) && !TextUtils.isEmpty(activity.password)) {
        editor.putString("user_name", activity.userName)
            .putBoolean("profile_modified", true)
            .putBoolean("fresh_intallation", false);
      }
      editor.putString("pref_key_first_name", activity.firstNameInput.getText().toString())
          .putString("pref_key_last_name", activity.lastNameInput.getText().toString());

      if (activity.userNameInput.getVisibility() == View.VISIBLE) {
        editor.putString("user_name", activity.userNameInput.getText().toString());
      }

      // A thumbnail URI is computed only when the image and its variations exist; a null result
      // removes any earlier logo entry.
      Uri largeThumbnailUrl = (user.image != null && user.image.variations != null) ?
          VintageUtils.getThumbnailUri(user.image.variations) : null;
      if (largeThumbnailUrl != null) {
        editor.putString("pref_key_logo", largeThumbnailUrl.toString());
      } else {
        editor.remove("pref_key_logo");
      }

      // The default background location counts as no background, so the preference is removed
      // rather than stored.
      if (user.background_image != null && !"//images.wineapp.example/users/backgrounds/default_1.jpg".equals(user.background_image.getLocation())) {
        editor.putString("preference_profile_background", ImageUrlHelper.toFullUrl(user.background_image.getLocation()));
      } else {
        editor.remove("preference_profile_background");
      }

      // This apply commits the edits so far; the same editor keeps collecting bio, address and
      // visibility below and is applied a second time after them.
      editor.putBoolean("new_user_my_wines" + activity.userId, true).apply();

      boolean isMergeFromFacebook = activity.getIntent().getBooleanExtra("mergeFromFacebook", false);
      boolean isMergeFromGooglePlus = activity.getIntent().getBooleanExtra("mergeFromGoogleplus", false);

      if (isMergeFromFacebook || isMergeFromGooglePlus) {
        CoreApplication.getCurrentUserId();
        AccountNavigator.onAccountsMerged();
      }

      String fbToken = AccessToken.getCurrentAccessToken() != null
          ? AccessToken.getCurrentAccessToken().getToken()
          : null;
      String fbUserId = activity.preferences.getString("facebook_user_id", "");
      long userId = CoreApplication.getCurrentUserId();
      // Facebook is linked only for a signed-in user (id above zero) with both a current access
      // token and a stored Facebook user id.
      if (userId > 0 && !TextUtils.isEmpty(fbToken) && !TextUtils.isEmpty(fbUserId)) {
        new FacebookConnector();
        FacebookConnector.connectFacebook(activity.getResources(), activity.restInterface, fbUserId, fbToken);
      }
      String googlePlusUserId = activity.preferences.getString("googleplus_user_id", "");

      editor.putString("pref_key_bio", user.getBio());
      editor.putString("pref_key_website", user.getWebsite());
      editor.putString("pref_key_alias", user.getAlias());
      // With no address, the stored country and state are left untouched; an address with an empty
      // state removes the state key.
      if (user.getAddress() != null) {
        editor.putString("pref_key_country", user.getAddress().country);
        if (!TextUtils.isEmpty(user.getAddress().state)) {
          editor.putString("pref_key_state", user.getAddress().state);
        } else {
          editor.remove("pref_key_state");
        }
      }
      // Visibility is stored as the enum's ordinal, so reordering that enum changes what saved
      // values mean.
      editor.putInt("pref_key_activity_visibility", userBackendApiResponse.body().getVisibility().ordinal());

      editor.apply();

      // When a Google user id is stored and the user id is positive, Google sign-in is connected
      // instead of finishing setup, with the activity passed as both arguments.
      if (!TextUtils.isEmpty(googlePlusUserId) && userId > 0) {
        GoogleSignInHelper.getInstance().connect(activity, activity);
      } else {
        activity.finishSetup();
      }
    } else if (userBackendApiResponse.raw().code() == 409) {
      activity.dismissDialog();
      if (!TextUtils.isEmpty(activity.userName)) {
        activity.saveButton.setEnabled(true);
        activity.onUserNameTaken(activity.userName, "");
      }
    } else {
      activity.dismissDialog();
      try {
        // A read or JSON parse failure of the error body is logged and the save button is
        // re-enabled.
        JSONObject jObject = new JSONObject(userBackendApiResponse.errorBody().string());

        // Code 1-5 leads to the email-already-registered handling: with email and password entered
        // a toast is shown, otherwise the activity's own handler runs.
        if ("1-5".equalsIgnoreCase(jObject.optString("code"))) {
          if (!TextUtils.isEmpty(activity.email) && !TextUtils.isEmpty(activity.password)) {
            CoreApplication.showToastMessage(activity.getString(R.string.email_already_registered));
            activity.saveButton.setEnabled(true);
          } else {
            activity.onEmailAlreadyRegistered();
          }
        } else {
          activity.saveButton.setEnabled(true);
        }
      } catch (JSONException | IOException e) {
        Log.e("NewProfileActivity", "Exception: ", e);
        activity.saveButton.setEnabled(true);
      }
    }
  }

  /**
   * A transport failure only dismisses the dialog; the save button is not re-enabled here.
   */
  @Override public final void onFailure(Call<UserBackend> userBackendApiCall, Throwable throwable) {
    activity.dismissDialog();
  }
}
