/*
 * Binds the offline_screen layout, whose retry button and two text views are found by ID under the
 * root. inflate builds the tree unattached and optionally adds it to a parent; bind, also usable
 * on a tree already in an activity, checks btnRetry, txtErrorMessage and txtTryAgain in that order
 * and throws for the first missing one.
 */
package com.soltator.views.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.soltator.views.R;

/**
 * The offline message with its retry button; activities include it and bind it by its root.
 */
public final class OfflineScreenBinding implements ViewBinding {
    private final View rootView;
    public final Button btnRetry;
    public final TextView txtErrorMessage;
    public final TextView txtTryAgain;

    public OfflineScreenBinding(View rootView, Button btnRetry, TextView txtErrorMessage, TextView txtTryAgain) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.txtErrorMessage = txtErrorMessage;
        this.txtTryAgain = txtTryAgain;
    }

    @Override
    public View getRoot() {
        return rootView;
    }

    public static OfflineScreenBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static OfflineScreenBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.offline_screen, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static OfflineScreenBinding bind(View rootView) {
        int id = 0;
        // All three lookups must succeed to reach the constructor; the first null breaks out with
        // id still set to that view's ID, e.g. a missing txtTryAgain yields a message built from
        // the resource name of txtTryAgain.
        missingId: {
            id = R.id.btnRetry;
            Button btnRetry = ViewBindings.findChildViewById(rootView, id);
            if (btnRetry == null) {
                break missingId;
            }
            id = R.id.txtErrorMessage;
            TextView txtErrorMessage = ViewBindings.findChildViewById(rootView, id);
            if (txtErrorMessage == null) {
                break missingId;
            }
            id = R.id.txtTryAgain;
            TextView txtTryAgain = ViewBindings.findChildViewById(rootView, id);
            if (txtTryAgain == null) {
                break missingId;
            }
            return new OfflineScreenBinding((View) rootView, btnRetry, txtErrorMessage, txtTryAgain);
        }
        // getResourceName turns the numeric ID back into its package:type/name form for the
        // message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
