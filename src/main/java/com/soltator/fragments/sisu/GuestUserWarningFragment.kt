/*
 * Fills the generic SiSu message layout, which MagicLinkFragment also uses, with the guest warning
 * text and a create-account button. That button moves the shared SiSuViewModel to ENTER_EMAIL.
 */
package com.soltator.fragments.sisu

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import app.binding2.CtaButtonBinding
import app.camera.ClickDispatcher
import app.ui2.FragmentDestination
import soltator.web.app.R

/**
 * SiSu step shown to a guest: what is lost without an account, with a way to create one; back
 * through ClickDispatcher 14.
 */
class GuestUserWarningFragment : SisuBaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_sisu_message, container, false)
    }

    override fun setupViews() {
        // requireView succeeds here because setupViews runs from onViewCreated; the !! calls throw
        // at once if the layout lacks one of these ids.
        val root = requireView()
        root.findViewById<View>(R.id.sisu_message_back)!!.setOnClickListener(ClickDispatcher(this, 14))
        root.findViewById<TextView>(R.id.sisu_message_text)!!.setText(R.string.sisu_guest_warning)
        val ctaButton = CtaButtonBinding.bind(root.findViewById(R.id.sisu_message_cta)!!).ctaButton as Button
        ctaButton.setText(R.string.create_account)
        ctaButton.setOnClickListener { getViewModel().setLoginState(FragmentDestination.ENTER_EMAIL) }
    }

    companion object {
        const val DEFAULT_MODE = 0
    }
}
