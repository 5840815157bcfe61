/*
 * Observer for the sign-in/sign-up activity, with two roles chosen by type. Type 0 watches a
 * WorkManager job's WorkInfo list: on success it finishes sign-in, and on failure it posts an
 * error code to the view model. Any other type receives error strings and shows them in a new
 * error dialog. Both roles work through state on the owner: its view model, work manager and
 * errorDialog.
 */
package app.listeners2;

import android.app.Dialog;

import androidx.lifecycle.Observer;

import com.google.android.gms.auth.api.credentials.Credential;
import com.soltator.CoreApplication;
import com.soltator.activities.SiSuActivityImpl;
import com.soltator.databasemanager.vivinomodels.User;
import com.soltator.viewModels.SiSuViewModel;
import com.soltator.views.designcomponents.CustomGenericErrorDialog;

import app.analytics.Analytics;
import app.auth.AuthManager;
import app.crash.CrashReporter;
import app.ui2.GoogleSignInHelper;
import app.viewmodels.MessageViewModel;

import java.util.List;

import soltator.web.app.R;
import androidx.work.WorkInfo;

public final class SiSuResultObserver implements Observer {
	public final int type;
	public final SiSuActivityImpl owner;

	public SiSuResultObserver(SiSuActivityImpl owner, int type) {
		this.type = type;
		this.owner = owner;
	}

	@Override
	public final void onChanged(Object data) {

		switch (this.type) {
		case 0: {
			SiSuActivityImpl owner = this.owner;
			List workInfo = (List) data;

			// Only the first WorkInfo is read. States other than SUCCEEDED and FAILED, and an
			// empty or null list, do nothing.
			if (workInfo != null && !workInfo.isEmpty()) {
				WorkInfo workInfo2 = (WorkInfo) workInfo.get(0);

				// Success also needs a logged-in user id above 0, and the sign-in method then
				// picks an extra step. For method 3, when both user and alias exist, a Google
				// credential is saved from the validated email and the alias. finishSiSu runs for
				// every method.
				if (workInfo2.getState() == WorkInfo.State.SUCCEEDED && CoreApplication.getCurrentUserId() > 0L) {
					owner.siSuViewModel.logout();

					if (owner.siSuViewModel.getSiSuMethod() == 1) {
						owner.finishPrimarySiSu();
					} else {
						if (owner.siSuViewModel.getSiSuMethod() == 2) {
							owner.finishSecondarySiSu();
						} else {
							if (owner.siSuViewModel.getSiSuMethod() == 3) {
								User user = AuthManager.getCurrentUser();
								if (user != null) {
									String alias = user.getAlias();
									if (alias != null) {
										GoogleSignInHelper.getInstance();
										String email = owner.siSuViewModel.getValidatedUserEmail();

										CrashReporter.getInstance().setCustomKey("google smart lock", "facebook");
										GoogleSignInHelper.saveCredential(owner, new Credential.Builder(email).setName(alias).setAccountType("https://accounts.google.com").build(), owner);
									}
								}
							}
						}
					}

					owner.finishSiSu();
				} else if (workInfo2.getState() == WorkInfo.State.FAILED) {
					// postValue may be called from any thread. The worker's output_error text is
					// forwarded unchanged, otherwise the code SOMETHING_WENT_WRONG; finished work
					// is pruned afterwards.
					if (workInfo2.getOutputData().getString("output_error") != null) {
						MessageViewModel messageViewModel = owner.siSuViewModel;
						String message = workInfo2.getOutputData().getString("output_error");
						messageViewModel.errorMessage.postValue(message);
					} else {
						owner.siSuViewModel.errorMessage.postValue("SOMETHING_WENT_WRONG");
					}

					owner.workManager.pruneWork();
					owner.analyticsTracker.trackEvent(Analytics.AnalyticsEvent.SISU_SIGNUP_ERROR);
				}
			}

			return;
		}
		default: {
			SiSuActivityImpl owner = this.owner;
			String error = (String) data;
			SiSuViewModel siSuViewModel = owner.siSuViewModel;

			siSuViewModel.setLoading(false);
			Dialog dialog = owner.errorDialog;
			// A dialog still showing is dismissed before the new one replaces it in errorDialog.
			if (dialog != null && dialog.isShowing()) {
				Dialog dialog2 = owner.errorDialog;
				if (dialog2 != null) {
					dialog2.dismiss();
				}
			}

			String message = error;

			// Known codes become localized strings, and any other text, such as a forwarded
			// output_error, is shown as is.
			switch (error) {
			case "FB_SISU_FAILED":
				message = owner.getString(R.string.sharetofb_fb_login_failed);
				break;
			case "GOOGLE_SISU_FAILED":
				message = owner.getString(R.string.google_plus_login_failed);
				break;
			case "SOMETHING_WENT_WRONG":
				message = owner.getString(R.string.something_went_wrong_please_try_again_later);
				break;
			case "NO_INTERNET_SIGN_UP":
				message = owner.getString(R.string.signup_network_error);
				break;
			case "NO_INTERNET":
				message = owner.getString(R.string.generic_network_error);
				break;
			default:
				break;
			}

			(owner.errorDialog = new CustomGenericErrorDialog(owner, message)).show();

			return;
		} }

	}
}
