/*
 * Fills the shared SiSu message layout with the magic-link text and a send button. Each tap
 * enqueues NewPasswordWorker through ConnectedWorker under the unique name "NewPasswordWorker",
 * with the validated e-mail from the shared SiSuViewModel as its input data.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.work.Data
import androidx.work.ExistingWorkPolicy
import app.binding2.CtaButtonBinding
import app.checkout.ActionClickListener
import com.soltator.workers.ConnectedWorker
import com.soltator.workers.NewPasswordWorker
import soltator.web.app.R

/**
 * SiSu magic-link step: a sign-in link is requested for the checked e-mail (NewPasswordWorker
 * reports the outcome); back through ActionClickListener 9.
 */
class MagicLinkFragment : SisuBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sisu_message, container, false)
    }

    override fun setupViews() {
        val root = requireView()
        root.findViewById<View>(R.id.sisu_message_back)!!.setOnClickListener(ActionClickListener(this, 9))
        root.findViewById<TextView>(R.id.sisu_message_text)!!.setText(R.string.sisu_magic_link)
        val ctaButton = CtaButtonBinding.bind(root.findViewById(R.id.sisu_message_cta)!!).ctaButton as Button
        ctaButton.setText(R.string.sisu_send_link)
        ctaButton.setOnClickListener {
            // The address goes in under the key "email" and is taken from the view model, as this
            // screen has no input field of its own.
            val data = Data.Builder().putString("email", getViewModel().getValidatedUserEmail()).build()
            // Under WorkManager's unique-work rules, REPLACE makes a repeat tap cancel and replace
            // any request of the same name that is still pending.
            ConnectedWorker.enqueueUniqueWork("NewPasswordWorker", data, NewPasswordWorker::class.java, ExistingWorkPolicy.REPLACE)
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
