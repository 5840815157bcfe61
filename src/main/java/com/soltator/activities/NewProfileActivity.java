/*
 * Collects the new user's first and last name, an optional user name, the country and the
 * newsletter choice, then saves them one of two ways. With both "email" and "password" extras,
 * save() creates the account on a worker thread. That thread signs in with those credentials and
 * stores the returned profile, then hands the response to ProfileSaveCallback on the UI thread.
 * Otherwise the fields go out as a JSON settings update for the current user id. The country is
 * kept in preferences and, through SubscriptionConfigCallback, decides whether the newsletter box
 * is offered.
 */
package com.soltator.activities;

import android.app.ProgressDialog;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.soltator.CoreApplication;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.dialogfragments.SelectCountryDialogFragment;
import com.soltator.restmanager.vivinomodels.UserBackend;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import app.listeners2.ClearButtonTextWatcher;
import app.listeners2.ProfileSaveCallback;
import app.listeners2.ProfileTextWatcher;
import app.listeners2.SubscriptionConfigCallback;
import app.session.UserSession;
import app.ui2.AccountNavigator;
import retrofit2.Call;
import retrofit2.Response;
import soltator.web.app.R;

/**
 * The new user's profile: name, user name, country and the newsletter box. Started by
 * CreateNewAccountActivity with "email" and "password", saving creates the account and signs it
 * in; without them it updates the signed-in user's settings. ProfileSaveCallback handles the
 * answer.
 */
public class NewProfileActivity extends BaseFragmentActivity implements SelectCountryDialogFragment.Listener {

    public SoltatorGoRestInterface restInterface;
    public String email;
    public String password;
    public String userName;
    /**
     * The id used by the settings update when the screen is not creating an account.
     */
    public long userId;
    /**
     * A country code; null when the preference was never set, which hides the newsletter box.
     */
    public String selectedCountry;
    public boolean profileImageLoaded;
    public Uri profileImageUri;

    public ImageView profileImageView;
    public View placeholderView;
    public EditText firstNameInput;
    public EditText lastNameInput;
    // The first name is the name field that the edit icon and clear button belong to
    public EditText fullNameEditText;
    public View nameEditIcon;
    public View nameClearButton;
    public EditText userNameInput;
    // The user name field, with its empty and filled states
    public EditText inputField;
    public View emptyStateView;
    public View filledStateView;
    public Button countryButton;
    public CheckBox subscriptionCheckBox;
    public Button saveButton;
    public SelectCountryDialogFragment countryDialog;
    public AsyncTask countryTask;
    /**
     * Shown while a save runs and cleared by dismissDialog.
     */
    public ProgressDialog progressDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_profile);
        restInterface = UserSession.getRestInterface();
        email = getIntent().getStringExtra("email");
        password = getIntent().getStringExtra("password");
        userId = CoreApplication.getCurrentUserId();
        // The same preference key is written again in onCountrySelected, so a later visit starts
        // with the last chosen country.
        selectedCountry = preferences.getString("pref_key_country", null);

        profileImageView = findViewById(R.id.new_profile_image);
        placeholderView = findViewById(R.id.new_profile_image_placeholder);
        firstNameInput = findViewById(R.id.new_profile_first_name);
        fullNameEditText = firstNameInput;
        nameEditIcon = findViewById(R.id.new_profile_name_edit);
        nameClearButton = findViewById(R.id.new_profile_name_clear);
        lastNameInput = findViewById(R.id.new_profile_last_name);
        userNameInput = findViewById(R.id.new_profile_user_name);
        inputField = userNameInput;
        emptyStateView = findViewById(R.id.new_profile_user_name_empty);
        filledStateView = findViewById(R.id.new_profile_user_name_filled);
        countryButton = findViewById(R.id.new_profile_country);
        subscriptionCheckBox = findViewById(R.id.new_profile_subscription);
        saveButton = findViewById(R.id.new_profile_save);

        // Names are prefilled from preferences; a missing preference leaves the field empty.
        firstNameInput.setText(preferences.getString("pref_key_first_name", null));
        lastNameInput.setText(preferences.getString("pref_key_last_name", null));
        fullNameEditText.addTextChangedListener(new ClearButtonTextWatcher(this));
        nameClearButton.setOnClickListener(v -> fullNameEditText.setText(null));
        inputField.addTextChangedListener(new ProfileTextWatcher(this));
        // The dialog is created once, with the country known at start.
        countryDialog = SelectCountryDialogFragment.newInstance(selectedCountry, true);
        // At first the button shows the stored code; after a pick it shows the country's name.
        countryButton.setText(selectedCountry);
        countryButton.setOnClickListener(new CountrySelectClickListener(this));
        saveButton.setOnClickListener(v -> save());
        // Runs last, after the checkbox field has been found, since the no-country branch hides it
        // at once.
        loadSubscriptionConfig();
    }

    // The newsletter box shows only where the country offers it
    private void loadSubscriptionConfig() {
        // Without a country nothing is requested and the box is hidden. A hidden box also makes
        // marketing false in save().
        if (selectedCountry == null) {
            subscriptionCheckBox.setVisibility(View.GONE);
            return;
        }
        // The answer arrives later on SubscriptionConfigCallback; the box keeps its current state
        // until then.
        restInterface.getEmailSubscriptionForCountry(selectedCountry).enqueue(new SubscriptionConfigCallback(this));
    }

    @Override
    public void onCountrySelected(Country country) {
        // The code is what gets sent and stored, while the name is only shown. The newsletter
        // offer is reloaded because it depends on the country.
        selectedCountry = country.getCode();
        countryButton.setText(country.getName());
        preferences.edit().putString("pref_key_country", selectedCountry).apply();
        loadSubscriptionConfig();
    }

    public void save() {
        hideKeyboard();
        // A first name that is empty after trimming stops the save: nothing is sent and the button
        // stays enabled.
        if (TextUtils.isEmpty(firstNameInput.getText().toString().trim())) {
            firstNameInput.requestFocus();
            return;
        }
        // Disabled so a second tap cannot send the request twice. onEmailAlreadyRegistered enables
        // it again.
        saveButton.setEnabled(false);
        // The user name counts only while its field is visible; a hidden field gives null, so no
        // alias is sent.
        userName = userNameInput.getVisibility() == View.VISIBLE ? userNameInput.getText().toString().trim() : null;
        // The dialog is indeterminate and cannot be cancelled by the user; it stays up until
        // dismissDialog runs.
        progressDialog = ProgressDialog.show(this, null, getString(R.string.loading_dot), true, false);
        // The choice is sent as accepted only when the box is both shown and checked.
        boolean marketing = subscriptionCheckBox.getVisibility() == View.VISIBLE && subscriptionCheckBox.isChecked();
        // Both extras must be non-empty to create an account. If either is missing, e.g. a screen
        // opened without extras, the signed-in user's settings are updated instead.
        if (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password)) {
            Map<String, Object> body = new HashMap<>();
            body.put("email", email);
            body.put("password", password);
            body.put("first_name", firstNameInput.getText().toString().trim());
            body.put("last_name", lastNameInput.getText().toString().trim());
            body.put("country", selectedCountry);
            body.put("marketing_accepted", marketing);
            // The alias is added only when a non-empty user name was given.
            if (!TextUtils.isEmpty(userName)) {
                body.put("alias", userName);
            }
            createAndSignIn(restInterface.createUser(body));
        } else {
            JsonObject settings = new JsonObject();
            settings.addProperty("first_name", firstNameInput.getText().toString().trim());
            settings.addProperty("last_name", lastNameInput.getText().toString().trim());
            settings.addProperty("country", selectedCountry);
            settings.addProperty("marketing_accepted", marketing);
            if (!TextUtils.isEmpty(userName)) {
                settings.addProperty("alias", userName);
            }
            restInterface.updateUserSettings(userId, settings).enqueue(new ProfileSaveCallback(this));
        }
    }

    // The new account is signed in with its e-mail and password before its profile is stored, as
    // the sign-up's other path does; ProfileSaveCallback then handles the answer
    private void createAndSignIn(Call<UserBackend> call) {
        // Each step blocks on the network, so the whole sequence runs off the main thread.
        new Thread(() -> {
            try {
                Response<UserBackend> response = call.execute();
                // An unsuccessful response or empty body skips the sign-in and goes to the
                // callback as it is.
                if (response.isSuccessful() && response.body() != null) {
                    // A failed sign-in after a created account is reported as an IOException, so
                    // the callback gets onFailure.
                    if (!UserSession.loginWithPassword(email, password).isSuccessful()) {
                        throw new IOException("Sign-in failed");
                    }
                    // The profile is stored only once the sign-in has succeeded.
                    UserSession.saveUserProfile(response.body());
                }
                // The callback runs on the UI thread because it works with the screen's views.
                runOnUiThread(() -> new ProfileSaveCallback(this).onResponse(call, response));
            } catch (IOException e) {
                runOnUiThread(() -> new ProfileSaveCallback(this).onFailure(call, e));
            }
        }).start();
    }

    /**
     * It can be called more than once: a dialog that is missing or already hidden is skipped, and
     * the field is cleared each time.
     */
    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /** The profile is saved: on to the main screen; the account screen closes with OK. */
    public void finishSetup() {
        // The result is set before finish so the caller receives OK.
        setResult(RESULT_OK);
        AccountNavigator.navigateToMain(this, true, false);
        finish();
    }

    // The taken name stays in the shown user name field for the user to change
    public void onUserNameTaken(String name, String suggestion) {
        userNameInput.setVisibility(View.VISIBLE);
        // A non-empty suggestion replaces the name, e.g. taken "anna" with suggestion "anna2" puts
        // "anna2" in the field; without one the taken name stays.
        userNameInput.setText(TextUtils.isEmpty(suggestion) ? name : suggestion);
        // The error text is the user_name string formatted with the taken name.
        userNameInput.setError(getString(R.string.user_name, name));
        userNameInput.requestFocus();
    }

    public void onEmailAlreadyRegistered() {
        // The button is enabled again so the user can act on the message.
        saveButton.setEnabled(true);
        showMessage(R.string.email_already_registered);
    }

    @Override
    public void onDestroy() {
        if (countryTask != null) {
            // cancel(true) may interrupt the task if it is running.
            countryTask.cancel(true);
        }
        // The dialog is dismissed before the activity is torn down, so its window is not left
        // attached to a destroyed activity.
        dismissDialog();
        super.onDestroy();
    }
}
