/*
 * Binds the password layout in onCreateView; setupViews, which runs from SisuBaseFragment's
 * onViewCreated after the view exists, then wires the back and continue buttons. Continue stores
 * the typed password on the activity's shared SiSuViewModel and moves the flow to SIGNUP_DETAILS.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import app.binding2.CtaButtonBinding
import app.camera.ClickDispatcher
import app.ui2.FragmentDestination
import databinding.CreatePasswordBinding
import soltator.web.app.R

/**
 * SiSu sign-up step: the new account's password, kept in the view model for the account
 * creation that follows the details step; back through ClickDispatcher 13.
 */
class CreatePasswordFragment : SisuBaseFragment() {

    lateinit var binding: CreatePasswordBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sisu_create_password, container, false)
        binding = CreatePasswordBinding.bind(view)
        return view
    }

    override fun setupViews() {
        val root = binding.root
        // The !! throws at once if the layout lacks this view.
        root.findViewById<View>(R.id.sisu_password_back)!!.setOnClickListener(ClickDispatcher(this, 13))
        val ctaButton = CtaButtonBinding.bind(root.findViewById(R.id.sisu_password_cta)!!).ctaButton as Button
        ctaButton.setText(R.string.continue_button)
        ctaButton.setOnClickListener {
            val password = binding.passwordField.text
            // An empty field is ignored with no message. The password is not trimmed, so a
            // password made only of spaces passes this check.
            if (password.isNotEmpty()) {
                val model = getViewModel()
                model.password = password
                model.setLoginState(FragmentDestination.SIGNUP_DETAILS)
            }
        }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
