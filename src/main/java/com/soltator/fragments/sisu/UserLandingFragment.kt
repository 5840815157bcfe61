package com.soltator.fragments.sisu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.checkout.TaggedClickListener
import app.listeners2.SiSuSocialLoginObserver
import app.ui2.FragmentDestination
import app.ui2.GoogleSignInHelper
import com.soltator.activities.SiSuActivityImpl
import soltator.web.app.R
import ui.listeners.ViewClickHandler

/**
 * First SiSu step: continue with Google (TaggedClickListener 13), Facebook (ViewClickHandler 7)
 * or e-mail, which moves the flow to the e-mail step. The result of a social sign-in started here
 * goes to SiSuSocialLoginObserver 0; the Google account comes back through onSignedIn.
 */
class UserLandingFragment : Hilt_UserLandingFragment(), GoogleSignInHelper.Callback {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sisu_landing, container, false)
    }

    override fun setupViews() {
        val root = requireView()
        root.findViewById<View>(R.id.sisu_landing_google)!!.setOnClickListener(TaggedClickListener(this, 13))
        root.findViewById<View>(R.id.sisu_landing_facebook)!!.setOnClickListener(ViewClickHandler(this, 7))
        root.findViewById<View>(R.id.sisu_landing_email)!!.setOnClickListener {
            getViewModel().setLoginState(FragmentDestination.ENTER_EMAIL)
        }
    }

    // The Google account that Play services returned signs in to the app (SignInWithSocials' type 3)
    override fun onSignedIn(idToken: String, googleUserId: String) =
        getViewModel().startSocialSignIn(googleUserId, idToken, getViewModel().getValidatedUserEmail(), METHOD_GOOGLE)

    override fun observeViewModel() {
        getViewModel().signInSucceeded.observe(viewLifecycleOwner, SiSuSocialLoginObserver(requireActivity() as SiSuActivityImpl, 0))
    }

    companion object {
        const val REQUEST_CODE = 0
        const val METHOD_GOOGLE = 3
    }
}
