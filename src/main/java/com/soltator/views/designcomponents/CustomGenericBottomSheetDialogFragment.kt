/*
 * Builds a bottom sheet's content in code from its argument bundle: newInstance stores the
 * strings, onCreateView adds a vertical LinearLayout with a view for each non-empty one, and
 * handleClick routes a tap to the helper set by setListener. The button is remembered in ctaView,
 * which is how handleClick tells the two tappable views apart. setListener should be called before
 * a tap, or the tap only dismisses the sheet.
 */
package com.soltator.views.designcomponents

import android.graphics.Paint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import app.listeners.ActionClickListener
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * A bottom sheet with a title, optional subtitle, a message and up to two calls to action (a
 * button and an underlined text). A click goes through ActionClickListener (case 8) to
 * handleClick, which tells the helper and closes the sheet.
 */
class CustomGenericBottomSheetDialogFragment : BottomSheetDialogFragment() {

    interface IHelper {
        fun onCtaClick()

        /**
         * The default is empty, so a helper only has to handle the button; taps on the underlined
         * text then just close the sheet.
         */
        fun onUnderlinedCtaClick() {}
    }

    private var helper: IHelper? = null
    private var ctaView: View? = null

    fun setListener(helper: IHelper) {
        this.helper = helper
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val args = requireArguments()
        val context = requireContext()
        // 16 dp turned into pixels and truncated, e.g. 44 px at a density of 2.75.
        val padding = (16 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setPadding(padding, padding, padding, padding)

        fun addText(text: String?, bold: Boolean = false): TextView? {
            // Null and empty strings add no view, so an absent subtitle leaves no gap; the order
            // of the calls below fixes the top-to-bottom order.
            if (text.isNullOrEmpty()) return null
            val view = TextView(context)
            view.text = text
            if (bold) view.setTypeface(view.typeface, android.graphics.Typeface.BOLD)
            root.addView(view)
            return view
        }

        addText(args.getString(ARG_TITLE), true)
        addText(args.getString(ARG_SUBTITLE))
        addText(args.getString(ARG_MESSAGE))
        val ctaText = args.getString(ARG_CTA)
        if (!ctaText.isNullOrEmpty()) {
            val cta = Button(context)
            cta.text = ctaText
            cta.setOnClickListener(ActionClickListener(this, 8))
            root.addView(cta)
            ctaView = cta
        }
        // The underlined text reuses addText, so it is skipped the same way when empty; it gets
        // the same listener code as the button and is told apart only by identity in handleClick.
        addText(args.getString(ARG_UNDERLINED_CTA))?.let {
            it.paintFlags = it.paintFlags or Paint.UNDERLINE_TEXT_FLAG
            it.setOnClickListener(ActionClickListener(this, 8))
        }
        return root
    }

    companion object {
        const val TAG = "CustomGenericBottomSheetDialogFragment"
        private const val ARG_TITLE = "title"
        private const val ARG_MESSAGE = "message"
        private const val ARG_SUBTITLE = "subtitle"
        private const val ARG_CTA = "cta_text"
        private const val ARG_UNDERLINED_CTA = "underlined_cta_text"

        @JvmStatic
        fun newInstance(
            title: String,
            message: String,
            subtitle: String? = null,
            ctaText: String? = null,
            underlinedCtaText: String? = null
        ): CustomGenericBottomSheetDialogFragment {
            val fragment = CustomGenericBottomSheetDialogFragment()
            val args = Bundle()
            args.putString(ARG_TITLE, title)
            args.putString(ARG_MESSAGE, message)
            // Optional values may be null here; getString then returns null and addText skips
            // them.
            args.putString(ARG_SUBTITLE, subtitle)
            args.putString(ARG_CTA, ctaText)
            args.putString(ARG_UNDERLINED_CTA, underlinedCtaText)
            fragment.arguments = args
            return fragment
        }

        @JvmStatic
        fun handleClick(fragment: CustomGenericBottomSheetDialogFragment, view: View) {
            // Identity check: any view other than the stored button, including when no button was
            // created and ctaView is null, is treated as the underlined text.
            if (view === fragment.ctaView) {
                fragment.helper?.onCtaClick()
            } else {
                fragment.helper?.onUnderlinedCtaClick()
            }
            // Dismissal happens whether or not a helper is set.
            fragment.dismiss()
        }
    }
}
