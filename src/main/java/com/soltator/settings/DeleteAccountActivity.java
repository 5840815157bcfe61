/*
 * Walks the user through deleting their account as a chain of dialogs, one for each launch of this
 * activity. The step travels in the intent as EXTRA_STEP. restartWithStep starts a fresh instance
 * with the next step and any error text, then finishes the current one. onCreate shows the dialog
 * for its step: a first question when no step is given, a typed confirmation, an error message, or
 * a final notice that the account was deleted. Button, dismiss and cancel handling lives in
 * listener objects, each given this activity and an integer code.
 */
package com.soltator.settings;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;


import app.analytics.Analytics;

import app.listeners2.ActivityCancelListener;
import app.listeners2.DialogDismissListener2;
import app.deeplink.CancelDialogListener;
import app.ui2.SignInFragment;
import app.ui2.UserVintageUtils;

import com.soltator.CoreApplication;
import com.soltator.activities.BaseActivity;

import settings.account.ActivityDismissListener;
import settings.account.DeleteAccountCancelListener;
import settings.account.DeleteAccountClickListener;
import settings.account.DeleteAccountConfirmListener;

import ui.dialogs.DialogClickHandler;
import ui.dialogs.DialogConfirmListener;

import soltator.web.app.R;
import androidx.appcompat.app.AlertDialog;

public class DeleteAccountActivity extends BaseActivity {
	public static final int RESULT_NONE = 0;

	public enum DeleteAccountStep
	{
		ASK,
		CONFIRM,
		SHOW_ERROR_MESSAGE,
		SHOW_ACCOUNT_DELETED_CONFIRMATION
	}

	/**
	 * Null when the intent carries no step, which selects the first question dialog.
	 */
	public DeleteAccountStep step;
	public SignInFragment deletePresenter;
	public String errorMessage;

	/**
	 * Finishing after starting the new instance replaces this screen instead of stacking another
	 * one on top. The error extra is added only when it is non-null, so otherwise it reads back as
	 * null.
	 */
	public void restartWithStep(DeleteAccountStep step, String errorMessage) {
		Intent i = new Intent(this, DeleteAccountActivity.class);
		i.putExtra("EXTRA_STEP", step);
		if (errorMessage != null) {
			i.putExtra("EXTRA_ERROR_MESSAGE", errorMessage);
		}
		startActivity(i);
		finish();
	}

	@Override
	public void onCreate(Bundle state) {
		super.onCreate(state);

		if (getIntent() != null) {
			// Written by restartWithStep; a missing extra gives null.
			step = (DeleteAccountStep) getIntent().getSerializableExtra("EXTRA_STEP");
			errorMessage = getIntent().getStringExtra("EXTRA_ERROR_MESSAGE");
		}

		deletePresenter = new SignInFragment(this);
		deletePresenter.initialize(null);

		// Calling equals on the constant keeps a null step from throwing, and lets it fall through
		// to the final else.
		if (DeleteAccountStep.CONFIRM.equals(step)) {
			LayoutInflater inflater = LayoutInflater.from(this);
			View view = inflater.inflate(R.layout.delete_account_input_layout, null);
			final EditText input = view.findViewById(R.id.input);

			analyticsTracker.trackEvent(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Account deletion confirmation");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setPositiveButton(R.string.delete,
					new DeleteAccountConfirmListener(this, input));
			builder.setNegativeButton(R.string.cancel, new DialogConfirmListener(this, 7));

			// The user has to type the word DELETE to confirm
			String message = getString(R.string.to_delete_your_account_type) + " DELETE";
			builder.setTitle(message);
			builder.setView(view);
			// Both a dismiss listener and a cancel listener are set; on Android, a cancelled
			// dialog is also dismissed afterwards.
			builder.setOnDismissListener(new ActivityDismissListener(this, 0));
			builder.setOnCancelListener(new DeleteAccountCancelListener(this));
			Dialog dialog = builder.create();
			dialog.show();
		} else if (DeleteAccountStep.SHOW_ERROR_MESSAGE.equals(step)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.error);
			builder.setMessage(errorMessage);
			builder.setPositiveButton(R.string.ok_cpital, new DeleteAccountClickListener(this, 1));
			builder.setOnDismissListener(new DialogDismissListener2(this, 2));
			builder.setOnCancelListener(new CancelDialogListener(this, 1));
			Dialog dialog = builder.create();
			dialog.show();
		} else if (DeleteAccountStep.SHOW_ACCOUNT_DELETED_CONFIRMATION.equals(step)) {
			analyticsTracker.trackEvent(Analytics.AnalyticsEvent.App_Banner_Show, "Banner", "Account has been deleted");
			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			builder.setTitle(R.string.your_account_has_been_deleted);
			builder.setPositiveButton(R.string.ok_cpital, new com.facebook.login.DialogClickListener(this, 9));
			Dialog dialog = builder.create();
			// Back and outside taps cannot close the deletion notice, so it closes only through
			// its OK button.
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		} else {
			// The number of vintages belonging to the current user picks the wording of the
			// question.
			long vintageCount = UserVintageUtils.countByUser(CoreApplication.getCurrentUserId());

			AlertDialog.Builder builder = new AlertDialog.Builder(this);
			String message;
			// Zero uses the plain question. Any other count selects a plural form, so a count of 3
			// picks the form for 3 and fills in 3; the long is cast to int only for choosing the
			// form.
			if (vintageCount == 0) {
				message = getString(R.string.are_you_sure_you_want_to_delete_your_account);
			} else {
				message = getResources().getQuantityString(R.plurals.are_you_sure_you_want_to_delete_your_account_with_x_wines, (int) vintageCount, vintageCount);
			}
			builder.setTitle(message);
			builder.setNegativeButton(R.string.no, new DeleteAccountClickListener(this, 0));
			builder.setPositiveButton(R.string.yes, new DialogClickHandler(this, 5));
			builder.setOnDismissListener(new app.listeners2.ActivityDismissListener(this, 3));
			builder.setOnCancelListener(new ActivityCancelListener(this, 2));
			Dialog dialog = builder.create();
			dialog.show();
		}
	}
}
