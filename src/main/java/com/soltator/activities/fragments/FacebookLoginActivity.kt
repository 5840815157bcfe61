package com.soltator.activities.fragments

import android.os.Bundle
import app.login.SocialLogin
import app.ui2.AccountNavigator
import com.facebook.AccessToken
import com.soltator.activities.BaseFragmentActivity
import events.LoginSuccessEvent
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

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
}
