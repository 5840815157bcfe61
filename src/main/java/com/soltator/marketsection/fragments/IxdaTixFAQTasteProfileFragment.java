package com.soltator.marketsection.fragments;

import android.content.Context;

import com.soltator.di.AppComponent;

import app.listeners.IxdaTixTasteProfileFragment;
import dagger.hilt.EntryPoints;

/**
 * The taste profile page of the wine club's FAQ ("wine_club_id"): IxdaTixTasteProfileFragment with
 * the REST interface taken from the app component when it attaches.
 */
public class IxdaTixFAQTasteProfileFragment extends IxdaTixTasteProfileFragment {

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (api == null) {
            api = EntryPoints.get(context.getApplicationContext(), AppComponent.class).restInterface();
        }
    }
}
