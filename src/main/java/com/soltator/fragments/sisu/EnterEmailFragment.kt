/*
 * Collects the user's e-mail and hands it to EmailSignInCoroutine on a background dispatcher.
 * onCreateView builds FormFieldsBinding by hand from the layout's views. setupViews, run from
 * SisuBaseFragment.onViewCreated, pre-fills the address already validated in the shared
 * SiSuViewModel and keeps the continue button enabled only while the field holds non-blank text.
 * Errors that come back through inputFieldError are observed for as long as the view lives, and
 * every edit clears the error shown.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.CallbackObserver
import androidx.lifecycle.viewModelScope
import app.binding.FormFieldsBinding
import app.binding2.CtaButtonBinding
import app.viewmodels.EmailSignInCoroutine
import com.soltator.views.designcomponents.CustomTextInputFieldWithError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import soltator.web.app.R
import ui.listeners.ViewClickHandler

/**
 * SiSu e-mail step: the address is checked with the server (EmailSignInCoroutine), which moves
 * the flow on to sign-in or password creation; field errors come back as inputFieldError.
 */
class EnterEmailFragment : SisuBaseFragment() {

    lateinit var binding: FormFieldsBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_sisu_enter_email, container, false)
        binding = FormFieldsBinding(
            view as ConstraintLayout,
            view.findViewById<CustomTextInputFieldWithError>(R.id.sisu_email_field),
            view.findViewById<AppCompatImageView>(R.id.sisu_email_back),
            CtaButtonBinding.bind(view.findViewById(R.id.sisu_email_cta)),
            view.findViewById<Toolbar>(R.id.sisu_email_toolbar),
            view.findViewById<TextView>(R.id.sisu_email_helper),
            view.findViewById<TextView>(R.id.sisu_email_label)
        )
        return binding.root
    }

    override fun setupViews() {
        val emailField = binding.inputField as CustomTextInputFieldWithError
        val ctaButton = (binding.pickerView as CtaButtonBinding).ctaButton as Button
        ctaButton.setText(R.string.continue_button)
        binding.iconView.setOnClickListener(ViewClickHandler(this, 6))
        val validated = getViewModel().getValidatedUserEmail()
        // The pre-fill happens before the TextWatcher is added, so it does not trigger the
        // watcher; the next statement sets the button state for it instead.
        if (validated.isNotEmpty()) {
            emailField.setText(validated)
        }
        setButtonEnabled(ctaButton, emailField.text.isNotBlank())
        emailField.binding.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) {
                emailField.removeErrorMessages()
                setButtonEnabled(ctaButton, s.isNotBlank())
            }
        })
        ctaButton.setOnClickListener {
            val email = emailField.text.trim()
            val model = getViewModel()
            model.setLoading(true)
            // viewModelScope belongs to the view model, not the fragment, so the check keeps
            // running if the view is destroyed. Nothing in this fragment resets the loading flag.
            model.viewModelScope.launch(Dispatchers.IO) { EmailSignInCoroutine(model, email).run() }
        }
    }

    override fun observeViewModel() {
        getViewModel().inputFieldError.observe(viewLifecycleOwner, CallbackObserver(this, 24))
    }

    fun setButtonEnabled(button: Button, enabled: Boolean) {
        button.isEnabled = enabled
        // A disabled button is drawn at half opacity.
        button.alpha = if (enabled) 1.0f else 0.5f
    }

    companion object {
        const val DEFAULT_CODE = 0
    }
}
