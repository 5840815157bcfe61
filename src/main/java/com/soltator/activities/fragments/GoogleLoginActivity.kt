package com.soltator.activities.fragments

import android.content.Intent
import android.os.Bundle
import app.ui2.GoogleSignInHelper
import com.soltator.activities.BaseActivity

/** Starts the Google sign-in from the welcome slides and closes once it has an answer. */
class GoogleLoginActivity : BaseActivity(), GoogleSignInHelper.Callback {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        GoogleSignInHelper.getInstance().signIn(this, this)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        GoogleSignInHelper.getInstance().onActivityResult(requestCode, resultCode, data)
        // A cancelled or failed sign-in closes the screen; a success closes it in onSignedIn.
        if (resultCode != RESULT_OK) finish()
    }

    override fun onSignedIn(idToken: String?, googleUserId: String?) {
        setResult(RESULT_OK, Intent().putExtra("id_token", idToken).putExtra("google_user_id", googleUserId))
        finish()
    }
}
