package com.soltator.activities.fragments

import android.os.Bundle
import com.soltator.activities.BaseFragmentActivity
import org.json.JSONObject

/** Starts the Facebook login from the welcome slides and closes once it has an answer. */
class FacebookLoginActivity : BaseFragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        facebookLogin(false, true)
    }

    override fun onFacebookLogin(data: JSONObject?, success: Boolean) {
        setResult(if (success) RESULT_OK else RESULT_CANCELED)
        finish()
    }
}
