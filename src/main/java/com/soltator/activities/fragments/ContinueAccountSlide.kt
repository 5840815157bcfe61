/*
 * Builds its view through the base class, then wires two buttons. Each button clears history,
 * starts a Facebook or Google login activity, and finishes the host activity, so back navigation
 * does not return to this slide.
 */
package com.soltator.activities.fragments

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.soltator.fragments.ContinueAccountBaseSlide
import soltator.web.app.R

class ContinueAccountSlide : ContinueAccountBaseSlide() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view  = super.onCreateView(inflater, container, savedInstanceState)
        val continueWithFacebook = view.findViewById<Button>(R.id.continue_with_facebook)
        val continueWithGoogle =  view.findViewById<Button>(R.id.continue_with_google)

        continueWithFacebook.setOnClickListener {
            clearHistory()
            // activity is null when the fragment is detached, so a click then only clears history
            // and starts nothing.
            activity?.let {
                startActivity(Intent(activity, FacebookLoginActivity::class.java))
                activity?.finish()
            }
        }
        continueWithGoogle.setOnClickListener {
            clearHistory()
            activity?.let {
                startActivity(Intent(activity, GoogleLoginActivity::class.java))
                activity?.finish()
            }
        }
        return view
    }
    companion object {
        const val DEFAULT_STATE = 0
    }
}
