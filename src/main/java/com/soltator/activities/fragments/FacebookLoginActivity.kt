package com.soltator.activities.fragments

import android.os.Bundle
import android.widget.Toast
import app.login.SocialLogin
import app.ui2.AccountNavigator
import com.facebook.AccessToken
import com.soltator.activities.BaseFragmentActivity
import events.FacebookLoginErrorEvent
import events.LoginSuccessEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import soltator.web.app.R

/** Starts the Facebook login from the welcome slides; the account signs in and the user goes home. */
class FacebookLoginActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        facebookLogin(false, true)
    }

    // The Facebook account signs in to the app; a cancelled or failed login closes the screen
    override fun onFacebookLogin(data: JSONObject?, success: Boolean) {
        val token = AccessToken.getCurrentAccessToken()
        if (success && token != null) SocialLogin.loginWithFacebook(token.userId, token.token) else finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginSuccessEvent) = AccountNavigator.navigateToMain(this, false, false)

    // A sign-in the server refuses closes the screen with the showcase's failure message
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: FacebookLoginErrorEvent) {
        Toast.makeText(this, R.string.facebook_login_failed, Toast.LENGTH_SHORT).show()
        finish()
    }
}
