package settings.account;

import android.os.Bundle;

import com.soltator.retrofit.SoltatorGoRestInterface;

import javax.inject.Inject;

import soltator.web.app.R;

// Base of the account settings screen: shows the settings preferences and gets the REST
// interface injected on attach.
public abstract class AccountFragmentBase extends SettingsFragmentBase {
    // Inferred: the result this screen waits for is the Facebook connect (Facebook login request code).
    public static final int REQUEST_CODE = 64206;

    @Inject
    public SoltatorGoRestInterface restInterface;

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferencesFromResource(R.xml.preferences, rootKey);
    }
}
