package com.soltator.usercorrections.fragments;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

/**
 * A fragment of the wine correction screens; its host is the activity it is attached to (a
 * VintageBoxHost that shows the loading state).
 */
public class VintageBoxFragment extends Fragment {
    public Context host;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        host = context;
    }

    @Override
    public void onDetach() {
        host = null;
        super.onDetach();
    }
}
