/*
 * Signs the user out after confirmation, then returns to the main screen. The confirmation dialog
 * is skipped when the intent asks to start sign-out directly. Confirming runs LogoutTask, which
 * reports through LogoutListener: onLogoutStarted turns off automatic credential sign-in, and
 * onLogoutFinished logs the elapsed time and clears the session. Each reports its half to
 * tryFinishLogout, which keeps two flags and moves on only once both are set, in either order.
 */
package com.soltator.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.listeners2.SessionCleaner;
import app.ui2.GoogleSignInHelper;
import app.ui2.LogoutTask;

import com.soltator.activities.BaseFragmentActivity;
import com.soltator.activities.MainActivity;
import com.soltator.dialogfragments.SignOutDialogFragment;

import app.crash.CrashReporter;

import com.google.android.gms.auth.api.credentials.Credentials;
import com.google.android.gms.auth.api.credentials.CredentialsClient;
import com.google.android.gms.auth.api.credentials.CredentialsOptions;

import org.json.JSONObject;
import androidx.fragment.app.FragmentTransaction;

public class LogoutActivity extends BaseFragmentActivity implements SignOutDialogFragment.SignOutDialogCallback, LogoutTask.LogoutListener {
  /**
   * Set when logout starts; onLogoutFinished subtracts it from the current time to log the
   * duration.
   */
  public long logoutStartTime;
  /**
   * These flags only go from false to true, because tryFinishLogout ignores false arguments and a
   * later call cannot clear one.
   */
  public boolean serverLogoutDone;
  public boolean signOutDone;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    if (getIntent() != null && getIntent().getBooleanExtra("EXTRA_INITIATE_SIGN_OUT_FLOW", false)) {
      // Entering directly skips the dialog and passes true, so local objects are deleted.
      onSignOutConfirmed(true);
    } else if (getSupportFragmentManager().findFragmentByTag("signOutDialog") == null) {
      // On recreation the FragmentManager has already restored a dialog that was showing.
      FragmentManager fm = getSupportFragmentManager();
      FragmentTransaction ft = fm.beginTransaction();
      SignOutDialogFragment dialogFragment = new SignOutDialogFragment();
      dialogFragment.show(ft, "signOutDialog");
    }
  }

  // Returns to the main screen once both the sign-out and the server logout have completed
  public void tryFinishLogout(boolean signOutDone, boolean serverLogoutDone) {
    if (signOutDone) {
      this.signOutDone = signOutDone;
    }

    if (serverLogoutDone) {
      this.serverLogoutDone = serverLogoutDone;
    }

    // For example, onLogoutStarted passes (true, false), which sets only signOutDone, and nothing
    // happens until onLogoutFinished passes (false, true).
    if (this.signOutDone && this.serverLogoutDone) {
      Intent intent = new Intent(this, MainActivity.class);
      intent.putExtra("logout", true);
      intent.setFlags(67108864);
      startActivity(intent);
      finish();
    }
  }

  @Override
  public void onSignOutCancelled() {
    finish();
  }

  @Override
  public void onSignOutConfirmed(boolean deleteLocalObjects) {
    logoutStartTime = System.currentTimeMillis();
    // The task is given this activity, which implements LogoutListener, together with the caller's
    // deleteLocalObjects choice.
    new LogoutTask(api, prefs, this, false, deleteLocalObjects).execute(new Void[0]);
  }

  @Override
  public void onFacebookLogin(JSONObject data, boolean callbackCanceled) {
  }

  @Override
  public void onLogoutStarted() {
    GoogleSignInHelper signInHelper = GoogleSignInHelper.INSTANCE;
    CredentialsClient credentialsClient = Credentials.getClient((Context) this, CredentialsOptions.DEFAULT);
    // Tells the Google Play services credentials API not to sign the user back in automatically.
    credentialsClient.disableAutoSignIn();
    tryFinishLogout(true, false);
  }

  @Override
  public void onLogoutFinished() {
    long deltaTime = System.currentTimeMillis() - logoutStartTime;
    CrashReporter.getInstance().log("time to logout: " + deltaTime);
    // The session is cleared before the finish check, so it is already gone when the main screen
    // starts.
    SessionCleaner.clearSession(prefs);
    tryFinishLogout(false, true);
  }
}
