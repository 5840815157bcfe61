/*
 * Survey prompt dialog built from a CensusSegmentConfig and a group name passed in as arguments.
 * onCreateDialog fills the headline, message and action label from the config, wires both buttons
 * to listeners and records a survey-show event for the group. Cancelling moves the "census next
 * displayable" preference 30 days ahead and logs a "dismiss" action. postponeCensus is static, so
 * other code can set the same preference without a dialog instance.
 */
package com.soltator.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.views.R;

import java.util.concurrent.TimeUnit;

import app.listeners2.DispatchingClickListener;

import app.checkout.ActionClickListener;

import app.analytics.Analytics;
import androidx.appcompat.app.AlertDialog;

public class CensusDialogFragment extends DialogFragment {
    public static final int DEFAULT_VALUE = 0;
    /**
     * Set in onCreateDialog from the "group" argument and attached to every analytics event this
     * dialog sends; it is null before then.
     */
    public String groupName;

    /**
     * Stores the current time plus n days in milliseconds, overwriting any earlier value; for
     * example, n = 30 adds 30 × 86,400,000 = 2,592,000,000 ms.
     */
    public static void postponeCensus(final int n) {
        CoreApplication.instance.getWinePreferences().edit().putLong("census next displayable", System.currentTimeMillis() + TimeUnit.DAYS.toMillis(n)).apply();
    }

    /**
     * Sends one SURVEY_ACTION event carrying the group and the given action label.
     */
    public final void logSurveyAction(final String s) {
        Analytics.getInstance().track(Analytics.AnalyticsEvent.SURVEY_ACTION, "group", this.groupName, "Action", s);
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
        super.onCancel(dialogInterface);
        // A cancel (back press or a touch outside) counts as a dismissal, so the survey is
        // postponed 30 days before the action is logged.
        postponeCensus(30);
        this.logSurveyAction("dismiss");
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(final Bundle bundle) {
        final FragmentActivity activity = this.getActivity();
        final View inflate = this.getLayoutInflater().inflate(R.layout.census_dialog, null);
        final Bundle arguments = this.getArguments();
        // A missing config makes the setText calls below throw a NullPointerException, so callers
        // must supply both arguments.
        final CensusSegmentConfig censusSegmentConfig = (CensusSegmentConfig) arguments.getSerializable("census segment config");
        this.groupName = arguments.getString("group");
        TextView textView = inflate.findViewById(R.id.census_headline);
        TextView textView2 = inflate.findViewById(R.id.census_text);
        Button button = inflate.findViewById(R.id.census_positive_button);
        Button button2 = inflate.findViewById(R.id.census_negative_button);
        textView.setText(censusSegmentConfig.headline);
        textView2.setText(censusSegmentConfig.message);
        button.setText(censusSegmentConfig.action_button);
        // The positive button's listener receives this fragment, the host activity and the config.
        button.setOnClickListener(new DispatchingClickListener(4, this, activity, censusSegmentConfig));
        button2.setOnClickListener(new ActionClickListener(this, 2));
        Analytics.getInstance().track(Analytics.AnalyticsEvent.SURVEY_SHOW, "group", this.groupName);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(inflate);
        return builder.create();
    }

    @Nullable
    @Override
    public final View onCreateView(final LayoutInflater layoutInflater, @Nullable final ViewGroup viewGroup, @Nullable final Bundle bundle) {
        if (this.getDialog() != null && this.getDialog().getWindow() != null) {
            // Swaps the window's default background for a fully transparent colour, so only the
            // inflated layout's own background shows.
            this.getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return super.onCreateView(layoutInflater, viewGroup, bundle);
    }
}
