package com.soltator.settings;

import android.content.Intent;
import android.os.Bundle;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;

import app.ui2.GoogleSignInHelper;
import settings.account.ActionListener;

/**
 * Base of the settings screen; its Hilt part (SettingsActivityBase) injects in injectIfNecessary().
 * It shows SettingsFragment and, as the host of the social networks' dialog, opens the chosen
 * network's connect screen.
 */
public abstract class BaseSettingsActivity extends BaseActivity implements ActionListener {

    public void injectIfNecessary() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new SettingsFragment()).commit();
        }
    }

    @Override
    public void openSocialNetworkOption(SocialMediaDialogFragmentCompat.SocialNetworkOption option) {
        switch (option) {
            case FB:
                startActivity(new Intent(this, ConnectToFacebookActivity.class));
                break;
            case TWITTER:
                startActivity(new Intent(this, ConnectToTwitterActivity.class));
                break;
            case GOOGLE:
                GoogleSignInHelper.INSTANCE.connect(this, null);
                break;
            default:
                break;
        }
    }

    @Override
    public void showMessage(int messageResId) {
        CoreApplication.showToast(messageResId);
    }
}
