package com.soltator.activities.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import app.login.SocialLogin
import app.ui2.AccountNavigator
import app.ui2.GoogleSignInHelper
import com.soltator.activities.BaseFragmentActivity
import events.GoogleLoginErrorEvent
import events.LoginSuccessEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import soltator.web.app.R

/** Starts the Google sign-in from the welcome slides; the account signs in and the user goes home. */
class GoogleLoginActivity : BaseFragmentActivity(), GoogleSignInHelper.Callback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GoogleSignInHelper.getInstance().signIn(this, this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GoogleSignInHelper.getInstance().onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed sign-in closes the screen; a success goes on in onSignedIn.
        if (resultCode != RESULT_OK) finish()
    }

    // The app's Google sign-in, as the showcase's onGoogleAuthResult calls it (account id, id token)
    override fun onSignedIn(idToken: String?, googleUserId: String?) = SocialLogin.loginWithEmail(googleUserId, idToken)

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) = AccountNavigator.navigateToMain(this, false, false)

    // A sign-in the server refuses closes the screen with the showcase's failure message
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: GoogleLoginErrorEvent) {
        Toast.makeText(this, R.string.google_plus_login_failed, Toast.LENGTH_SHORT).show()
        finish()
    }
}
