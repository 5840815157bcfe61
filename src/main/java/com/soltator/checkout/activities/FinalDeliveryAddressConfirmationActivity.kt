/*
 * Shows a delivery address read-only and lets the user accept it or go back to edit it. onCreate
 * needs a non-empty ARG_DISPLAY_ADDRESS extra and closes at once without it. Otherwise it records
 * the open time, picks the heading texts by ARG_HAS_USER_PREFILL and fills the field. Each way out
 * (accept, edit, toolbar up, back) sends its own analytics event through trackEvent, which
 * attaches the address state and the prefill value taken from the intent.
 */
package com.soltator.checkout.activities

import app.analytics.Analytics.AnalyticsEvent
import android.os.Bundle
import android.text.TextUtils
import android.view.MenuItem
import com.soltator.activities.BaseActivity
import com.soltator.checkout.R
import com.soltator.views.ViewUtils
import com.soltator.views.databinding.ActivityFinalDeliveryAddressConfirmationBinding
import customers.getAddressState

class FinalDeliveryAddressConfirmationActivity : BaseActivity() {
    private lateinit var binding: ActivityFinalDeliveryAddressConfirmationBinding
    /**
     * Stays null until onCreate reads ARG_PREFILL_PROPERTY, so events sent before that, or when
     * the extra is absent, carry null for Prefill.
     */
    private var prefillProperty: String? = null

    fun trackEvent(event: AnalyticsEvent) {
        EventTracker.track(event,
            "Existing customer", getAddressState(),
            "Prefill", prefillProperty)
    }

    override fun onBackPressed() {
        trackEvent(AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_BACK)
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFinalDeliveryAddressConfirmationBinding.inflate(layoutInflater)
        setContentView(binding.root)

        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        ViewUtils.setActionBarTypeface(this)

        if (!intent.hasExtra("ARG_DISPLAY_ADDRESS")|| TextUtils.isEmpty(intent.getStringExtra(
                "ARG_DISPLAY_ADDRESS"))) {
            // Returning here skips the SHOW event and the timestamp, so a missing or empty address
            // is neither counted as a view nor recorded as an open.
            supportFinishAfterTransition()
            return
        }

        prefillProperty = intent.getStringExtra("ARG_PREFILL_PROPERTY")
        PreferenceStore.edit()
            .putLong("LAST_TIME_WHEN_FINAL_DELIVERY_ADDRESS_CONFIRMATION_WAS_OPENED_IN_MILLIS",
                System.currentTimeMillis())
            .apply()
        trackEvent(AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_SHOW)

        if (intent.getBooleanExtra("ARG_HAS_USER_PREFILL", false)) {
            binding.heading.setText(R.string.confirm_address_prefill_user_address_title)
            binding.subHeading.setText(
                R.string.confirm_address_prefill_user_new_address_description)
        } else {
            binding.heading.setText(R.string.confirm_address_new_user_address_title)
            binding.subHeading.setText(R.string.confirm_address_new_user_address_description)
        }

        binding.addressInfo.editText?.setText(intent.getStringExtra("ARG_DISPLAY_ADDRESS"))
        // Clearing the key listener keeps the address visible but stops the user from typing into
        // it.
        binding.addressInfo.editText?.keyListener = null

        binding.continueWithThisAddress.setOnClickListener {
            trackEvent(AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_ACCEPT)
            supportFinishAfterTransition()
        }

        // Like the accept button, this sets no result and only closes the screen, so the two
        // buttons differ here only in the event they send.
        binding.editAddress.setOnClickListener {
            trackEvent(AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_EDIT)
            supportFinishAfterTransition()
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            trackEvent(AnalyticsEvent.CHECKOUT_ADDRESS_CONFIRMATION_BACK)
            supportFinishAfterTransition()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    companion object {
        // Read by the click dispatch group before it touches this screen.
        const val DEFAULT_STATE = 0
    }
}
