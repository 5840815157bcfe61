/*
 * Signs in with e-mail and password through the shared SiSuViewModel and ends the flow on success.
 * onCreateView builds LoginFormBinding by hand from the root and nine of its views. setupViews
 * pre-fills the validated e-mail and wires the back, social and continue buttons. observeViewModel
 * watches two LiveData values for as long as the view lives: a true signInSuccess finishes
 * SiSuActivityImpl, and an invalidCredentialsError message is shown under the password field.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.CtaButtonBinding
import app.binding2.LoginFormBinding
import app.camera.ClickDispatcher
import app.checkout.ActionClickListener
import com.google.android.material.button.MaterialButton
import com.soltator.activities.SiSuActivityImpl
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import soltator.web.app.R
import ui.listeners.ViewClickHandler

/**
 * SiSu sign-in step: e-mail and password (SiSuViewModel.signInWithEmail), or Facebook
 * (ClickDispatcher 15) and Google (ViewClickHandler 8); back through ActionClickListener 10.
 */
class UserSignInFragment : Hilt_UserSignInFragment() {

    lateinit var binding: LoginFormBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sisu_sign_in, container, false)
        binding = LoginFormBinding(
            view as ConstraintLayout,
            view.findViewById<MaterialButton>(R.id.sisu_sign_in_facebook),
            view.findViewById<MaterialButton>(R.id.sisu_sign_in_google),
            view.findViewById<CustomTextInputFieldWithError>(R.id.sisu_sign_in_email),
            view.findViewById<CustomTextInputFieldWithError>(R.id.sisu_sign_in_password),
            view.findViewById<FrameLayout>(R.id.sisu_sign_in_frame),
            view.findViewById<AppCompatImageView>(R.id.sisu_sign_in_back),
            CtaButtonBinding.bind(view.findViewById(R.id.sisu_sign_in_cta)),
            view.findViewById<LinearLayout>(R.id.sisu_sign_in_buttons),
            view.findViewById<TextView>(R.id.sisu_sign_in_message)
        )
        return binding.root
    }

    override fun setupViews() {
        binding.emailField.setText(getViewModel().getValidatedUserEmail())
        binding.logoImage.setOnClickListener(ActionClickListener(this, 10))
        binding.positiveButton.setOnClickListener(ClickDispatcher(this, 15))
        binding.negativeButton.setOnClickListener(ViewClickHandler(this, 8))
        val ctaButton = binding.ctaBinding.ctaButton as Button
        ctaButton.setText(R.string.sisu_sign_in)
        ctaButton.setOnClickListener {
            // The old credentials error is cleared before each attempt so that a stale message
            // does not stay up while the new attempt runs.
            binding.passwordField.removeErrorMessages()
            getViewModel().setLoading(true)
            // Only the e-mail is trimmed; the password goes as typed, so leading or trailing
            // spaces stay part of it.
            getViewModel().signInWithEmail(binding.emailField.text.trim(), binding.passwordField.text)
        }
    }

    override fun observeViewModel() {
        getViewModel().signInSuccess.observe(viewLifecycleOwner) { success: Boolean? ->
            if (success == true) {
                onSignedIn()
            }
        }
        // The message is set and shown directly on the field's error text, so a null message still
        // makes the error area visible, with empty text.
        getViewModel().invalidCredentialsError.observe(viewLifecycleOwner) { message: String? ->
            binding.passwordField.binding.errorText.text = message
            binding.passwordField.binding.errorText.visibility = View.VISIBLE
        }
    }

    // Signed in: the flow ends on the home screen.
    fun onSignedIn() {
        (activity as? SiSuActivityImpl)?.finishSiSu()
    }

    companion object {
        const val DEFAULT_MODE = 0
        const val DEFAULT_VALUE = 0
    }
}
