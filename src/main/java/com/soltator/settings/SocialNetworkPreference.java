package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.preference.DialogPreference;

/**
 * A social network's row of the settings screen: its dialog is SocialMediaDialogFragmentCompat,
 * which connects the network or offers to disconnect it.
 */
public class SocialNetworkPreference extends DialogPreference {

    public SocialNetworkPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
