/*
 * Collects a new user's first and last name, country and, for "us" only, state, then enqueues
 * CreateUserWorker to create the account. setupViews prefills fields from stored preferences when
 * the view model's sign-in method is 3 or 2. It also detects a starting country and wires the
 * pickers, the error-clearing watchers and the create button. observeViewModel keeps the country
 * text, the state row's visibility and the button loader in step with the view model's LiveData.
 * Every method reads binding, so it must be assigned in onCreateView before any of them runs.
 */
package com.soltator.fragments.sisu

import app.analytics.Analytics
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Bundle
import android.telephony.TelephonyManager
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.lifecycle.viewModelScope
import com.soltator.SignupDefaults
import com.soltator.SingleClickListener
import com.soltator.dialogfragments.SelectCountryAndStateWithSearchDialogFragment
import com.soltator.dialogfragments.TermsAndConditionsDialogFragment
import com.soltator.models.Country
import com.soltator.models.InputFieldErrorModel
import com.soltator.views.designcomponents.ErrorMessageType
import com.soltator.workers.CreateUserWorker
import app.ui2.CountryCacheWriter
import databinding.FragmentUserSignupDetailsBinding
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.util.NetworkUtils
import soltator.web.app.R

class UserSignupDetailsFragment: Hilt_UserSignupDetailsFragment() {

    /**
     * Assigned only in onCreateView; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentUserSignupDetailsBinding
    /**
     * Set to true by either prefill branch in setupViews and reported by onViewCreated. It reads
     * "Yes" only if setupViews ran before that tracking call.
     */
    var isPrefilled = false

    override fun observeViewModel() {
        // A null country changes nothing. Otherwise the field shows the cached country name, any
        // country error is cleared, and the state row is shown only for "us" in any case. For
        // example, "US" shows it and "ca" hides it. A hidden state row keeps its old text, but
        // validation ignores it.
        getViewModel().country.observe(viewLifecycleOwner) { country ->
            if (country != null) {
                binding.layoutCountrySpinner.editTextSpinner.setText(CountryCacheWriter.getCountryName(country.code))
                setCountryErrorVisible(false)
                binding.layoutStateSpinner.clParent.visibility = if (country.code.equals("us", ignoreCase = true)) View.VISIBLE else View.GONE
            }
        }
        // Any emitted error ends loading, which in turn makes the loadingState observer below
        // restore the button label.
        getViewModel().errorMessage.observe(viewLifecycleOwner) { getViewModel().setLoading(false) }
        // ctaButton is cast to Button, so the layout must supply a Button there or this throws
        // ClassCastException.
        getViewModel().loadingState.observe(viewLifecycleOwner) { setCreateButtonLoading(binding.layoutCta.ctaButton as Button, it) }
    }

    override fun setupViews(){
        binding.ivToolbarButton.setOnClickListener { requireActivity().onBackPressed() }
        // Only methods 3 and 2 prefill the form. Any other value leaves the name fields as the
        // layout gives them and leaves isPrefilled false.
        if (getViewModel().getSiSuMethod() == 3){
            binding.tvHeader.text = getString(R.string.finish_account_creation)

            binding.tvSubHeader.text = getString(R.string.finish_account_creation_info_from, getString(R.string.string_google))
            binding.tvSubHeader.visibility = View.VISIBLE
            binding.customViewEmail.visibility = View.VISIBLE
            // The email row is shown but disabled, so the prefilled address cannot be edited.
            binding.customViewEmail.binding.textInputLayout.isEnabled = false

            isPrefilled = true
            // Each preference that is missing, and so null, leaves its field untouched rather than
            // clearing it.
            val firstName = getPreferences().getString("google_user_firstname", null)
            firstName?.let { binding.customViewFirstName.setText(firstName) }

            val lastName = getPreferences().getString("google_user_lastname", null)
            lastName?.let { binding.customViewLastName.setText(lastName) }

            val email = getPreferences().getString("user_name", null)
            email?.let { binding.customViewEmail.setText(email) }

            val picture = getPreferences().getString("googleplus_user_picture", null)
            // An empty string is skipped as well. A non-empty value is parsed to a Uri and cached
            // on the IO dispatcher in viewModelScope, so the work is tied to the view model, not
            // to this view.
            picture?.let {
                if (picture.isNotEmpty()) {
                    val model = getViewModel()
                    val uri = Uri.parse(picture)
                    model.viewModelScope.launch(Dispatchers.IO) { model.saveUserImageToCache(uri) }
                }
            }
        } else if (getViewModel().getSiSuMethod() == 2){
            binding.tvHeader.text = getString(R.string.finish_account_creation)

            binding.tvSubHeader.text = getString(R.string.finish_account_creation_info_from, getString(R.string.string_fb))
            binding.tvSubHeader.visibility = View.VISIBLE
            binding.customViewEmail.visibility = View.VISIBLE
            binding.customViewEmail.binding.textInputLayout.isEnabled = false


            isPrefilled = true
            // Mirrors the branch above but reads this method's own preference keys, with the same
            // null and empty handling.
            val firstName = getPreferences().getString("facebook_user_name", null)
            firstName?.let { binding.customViewFirstName.setText(firstName) }

            val lastName = getPreferences().getString("facebook_user_lastname", null)
            lastName?.let { binding.customViewLastName.setText(lastName) }

            val email = getPreferences().getString("facebook_email", null)
            email?.let { binding.customViewEmail.setText(email) }

            val picture = getPreferences().getString("facebook_user_picture", null)
            picture?.let {
                if (picture.isNotEmpty()) {
                    val model = getViewModel()
                    val uri = Uri.parse(picture)
                    model.viewModelScope.launch(Dispatchers.IO) { model.saveUserImageToCache(uri) }
                }
            }
        }

        binding.layoutCountrySpinner.textInputLayout.hint = getString(R.string.country)

        // Country from the SIM card, else from the region setting, else from the system locale
        val context: Context = requireActivity()
        // The cast is nullable so that a missing telephony service falls through to the locale
        // checks.
        val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        var countryCode: String
        // The order is SIM country first, then the default Locale's country, then the first system
        // configuration locale. For example, an empty SIM and a default locale of en_GB give "gb".
        // All results here are lowercased, except the SIM value, which is used as returned.
        if (telephonyManager != null && telephonyManager.simCountryIso.isNotEmpty()) {
            countryCode = telephonyManager.simCountryIso
        } else {
            countryCode = Locale.getDefault().country.lowercase(Locale.ROOT)
            if (TextUtils.isEmpty(countryCode) && !Resources.getSystem().configuration.locales.isEmpty()) {
                countryCode = Resources.getSystem().configuration.locales[0].country.lowercase(Locale.ROOT)
            }
        }

        // If every source is empty, the country LiveData is left unset and the picker becomes the
        // only way to fill the field. Validation then blocks submission while the field is blank.
        if (countryCode.isNotEmpty()) {
            // Setting value here must happen on the main thread. It also triggers the country
            // observer, which writes the same name that is written again below.
            getViewModel().country.value = Country(countryCode, countryCode, "")
            val model = getViewModel()
            // The subscription status lookup for the detected code runs off the main thread in
            // viewModelScope.
            model.viewModelScope.launch(Dispatchers.IO) { model.getSubscriptionStatusForCountry(countryCode) }
            // This is an exact lowercase comparison, unlike the observer's ignoreCase check. A SIM
            // value of "US" would rely on the observer to show the state row.
            if (countryCode == "us") {
                binding.layoutStateSpinner.clParent.visibility = View.VISIBLE
            }
        }

        binding.layoutCountrySpinner.editTextSpinner.contentDescription = getString(R.string.country)
        binding.layoutCountrySpinner.editTextSpinner.setText(CountryCacheWriter.getCountryName(countryCode))

        // countryCode is fixed once setupViews finishes, so both listeners open the picker with
        // the detected code, whatever has been chosen since.
        binding.layoutCountrySpinner.editTextSpinner.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                openCountryPicker(countryCode)
            }
        })

        binding.layoutCountrySpinner.ivDropdown.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                openCountryPicker(countryCode)
            }
        })

        binding.layoutStateSpinner.textInputLayout.hint = getString(R.string.state)
        binding.layoutStateSpinner.editTextSpinner.contentDescription = getString(R.string.state)
        binding.layoutStateSpinner.editTextSpinner.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                openStatePicker()
            }
        })
        binding.layoutStateSpinner.ivDropdown.setOnClickListener(object : SingleClickListener() {
            override fun onSingleClick(v: View) {
                openStatePicker()
            }
        })

        // Any change to the state text, including one made by the picker, hides the state error.
        binding.layoutStateSpinner.editTextSpinner.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable) {
                setStateErrorVisible(false)
            }

        })
        // Focus reaching the content container takes focus away from all three text fields.
        binding.clContent.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus){
                binding.customViewLastName.binding.editText.clearFocus()
                binding.customViewFirstName.binding.editText.clearFocus()
                binding.customViewEmail.binding.editText.clearFocus()
            }
        }
        binding.customViewFirstName.binding.editText.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable) {
                binding.customViewFirstName.removeErrorMessages()
            }

        })
        binding.customViewFirstName.binding.editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (binding.customViewLastName.text.toString().isEmpty()) {
                    binding.customViewLastName.binding.editText.setText(null)
                }
            }
        }
        binding.customViewLastName.binding.editText.onFocusChangeListener = View.OnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                if (binding.customViewFirstName.text.toString().isEmpty()) {
                    binding.customViewFirstName.binding.editText.setText(null)
                }
            }
        }
        binding.customViewLastName.binding.editText.addTextChangedListener(object: TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) { }
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) { }

            override fun afterTextChanged(s: Editable) {
                binding.customViewLastName.removeErrorMessages()
            }

        })
        (binding.layoutCta.ctaButton as Button).setText(R.string.create_my_account)
        // All four checks run before any early exit, so every missing field shows its error on the
        // same click.
        binding.layoutCta.ctaButton.setOnClickListener(object : SingleClickListener(){
            override fun onSingleClick(view: View?) {
                getTracker().track(Analytics.AnalyticsEvent.SISU_SIGNUP_DETAILS_CREATE_CLICK)
                var detailsInputValidated = true

                if (binding.customViewFirstName.text.isBlank()) {
                    binding.customViewFirstName.enableErrorMessage(InputFieldErrorModel(ErrorMessageType.BLOCKER,
                            getString(R.string.remember_first_name)))
                    detailsInputValidated = false
                }

                if (binding.customViewLastName.text.isBlank()) {
                    binding.customViewLastName.enableErrorMessage(InputFieldErrorModel(ErrorMessageType.BLOCKER,
                            getString(R.string.remember_last_name)))
                    detailsInputValidated = false
                }
                if (binding.layoutCountrySpinner.editTextSpinner.text.isBlank()) {
                    setCountryErrorVisible(true)
                    detailsInputValidated = false
                }
                // State is required only while its row is visible, that is, after a "us" country
                // has been set.
                if (binding.layoutStateSpinner.clParent.visibility == View.VISIBLE && binding.layoutStateSpinner.editTextSpinner.text.isBlank()) {
                    setStateErrorVisible(true)
                    detailsInputValidated = false
                }

                // With the switch off and valid input, nothing is submitted yet. The dialog's
                // accept callback calls submitSignup, and a dismissal without accepting sends
                // nothing.
                if (!binding.switchTnc.isChecked && detailsInputValidated && activity != null) {
                    val dialog = TermsAndConditionsDialogFragment()
                    dialog.listener = object : TermsAndConditionsDialogFragment.Listener {
                        override fun onConditionsAccepted() {
                            submitSignup()
                        }
                    }
                    dialog.show(parentFragmentManager, "TermsAndConditionsDialogFragment")
                }

                // With the switch on, the signup is submitted directly. The two blocks depend on
                // opposite switch states, so one click submits at most once.
                if ((binding.switchTnc.isChecked || binding.switchTnc.isChecked) && detailsInputValidated) {
                    submitSignup()
                }
            }
        })
        binding.tvTnc.resetMultiOnTextClickedListener()
        // Each listener matches the exact clicked text. Both links open the same terms dialog.
        binding.tvTnc.addMultiOnTextClickedListener { _, text ->
            if (text == "Terms and Conditions") {
                TermsAndConditionsDialogFragment().show(parentFragmentManager, "TermsAndConditionsDialogFragment")
            }
        }
        binding.tvTnc.addMultiOnTextClickedListener { _, text ->
            if (text == "Privacy Policy") {
                TermsAndConditionsDialogFragment().show(parentFragmentManager, "TermsAndConditionsDialogFragment")
            }
        }
        // A zero highlight color makes the tapped link draw no selection highlight.
        binding.tvTnc.highlightColor = 0
        binding.tvTnc.setText(getString(R.string.i_agree_to_terms_amp_conditions_and_privacy_policy))
    }

    /**
     * Focus is cleared from the name fields before the country picker opens in the child fragment
     * manager.
     */
    fun openCountryPicker(currentCountryCode: String) {
        binding.customViewFirstName.binding.editText.clearFocus()
        binding.customViewLastName.binding.editText.clearFocus()
        SelectCountryAndStateWithSearchDialogFragment.newInstance(
            currentCountryCode,
            SelectCountryAndStateWithSearchDialogFragment.PickerType.COUNTRY).show(childFragmentManager, "SelectCountryAndStateWithSearchDialogFragment")
    }

    fun openStatePicker() {
        binding.customViewFirstName.binding.editText.clearFocus()
        binding.customViewLastName.binding.editText.clearFocus()
        // The state picker receives an empty code in place of the current country.
        SelectCountryAndStateWithSearchDialogFragment.newInstance(
            "",
            SelectCountryAndStateWithSearchDialogFragment.PickerType.STATE).show(childFragmentManager, "SelectCountryAndStateWithSearchDialogFragment")
    }
    /**
     * Loading is switched on before the network check. Neither branch here switches it off again;
     * that is left to the errorMessage observer or a later loadingState change.
     */
    fun submitSignup(){
        getViewModel().setLoading(true)
        val model = getViewModel()
        val firstName = binding.customViewFirstName.text
        val lastName = binding.customViewLastName.text
        val marketingAccepted = binding.switchMarketing.isChecked
        if (NetworkUtils.isNetworkAvailable()) {
            // The downloading_user_wine_data flag is reset to false before the worker is queued.
            model.preferences.edit().putBoolean("downloading_user_wine_data", false).apply()
            // A null password is sent as "". stateCode and code are both null if the country
            // LiveData was never set.
            CreateUserWorker.enqueue(
                model.validatedUserEmail,
                model.password ?: "",
                firstName,
                lastName,
                model.profileImageUri,
                model.country.value?.stateCode,
                model.country.value?.code,
                SignupDefaults.get(),
                marketingAccepted
            )
        } else {
            model.showError("NO_INTERNET_SIGN_UP")
        }
    }

    /**
     * The error state swaps the field's background to the error drawable and shows the country
     * error text. Clearing reverses both.
     */
    fun setCountryErrorVisible(isError: Boolean) {
        if (isError) {
            binding.layoutCountrySpinner.textInputLayout.setBackgroundResource(R.drawable.rounded_white_background_smoke_border_error)
            binding.countryErrorText.visibility = View.VISIBLE
        } else {
            binding.layoutCountrySpinner.textInputLayout.setBackgroundResource(R.drawable.rounded_white_background_smoke_border)
            binding.countryErrorText.visibility = View.GONE
        }
    }

    /**
     * Works like the country version, but for the state row and its error text.
     */
    fun setStateErrorVisible(isError: Boolean) {
        if (isError) {
            binding.layoutStateSpinner.textInputLayout.setBackgroundResource(R.drawable.rounded_white_background_smoke_border_error)
            binding.stateErrorText.visibility = View.VISIBLE
        } else {
            binding.layoutStateSpinner.textInputLayout.setBackgroundResource(R.drawable.rounded_white_background_smoke_border)
            binding.stateErrorText.visibility = View.GONE
        }
    }

    /**
     * While loading, the label is blanked so the loader shows alone. Otherwise the create label is
     * restored.
     */
    fun setCreateButtonLoading(ctaButton: Button, isLoading: Boolean) {
        if (isLoading) {
            ctaButton.text = ""
            binding.layoutCta.loader.visibility = View.VISIBLE
        } else {
            ctaButton.text = getString(R.string.create_my_account)
            binding.layoutCta.loader.visibility = View.GONE
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // binding is assigned before super.onCreateView runs. The base class's return value is
        // discarded, and the view returned is always binding.root.
        val view = inflater.inflate(R.layout.fragment_user_signup_details, null, false)
        binding = FragmentUserSignupDetailsBinding.bind(view)
        super.onCreateView(inflater, container, savedInstanceState)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Records that the screen was shown, with "Prefilled" set to "Yes" or "No" from
        // isPrefilled.
        getTracker().track(Analytics.AnalyticsEvent.SISU_SIGNUP_DETAILS_SCREEN_SHOW,
                "Prefilled",
                if (isPrefilled) "Yes" else "No")
    }

    companion object {
        const val DEFAULT_STATE = 0
    }
}
