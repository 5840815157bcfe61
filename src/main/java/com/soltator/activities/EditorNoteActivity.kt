/*
 * Shows an offer's editor note over a bottom sheet. It inflates the layout, checks each required
 * child view by id and wraps them in a binding, then fills the title and rendered note from intent
 * extras. Bottom sheet state changes drive the toolbar: it fades in on expand and out on collapse,
 * and the screen closes when the sheet is hidden, with sheetState recording the last handled
 * state. After setup it observes the view model's countries and enqueues a country request built
 * from stored country and state preferences, handing the response to a callback on the same view
 * model.
 */
package com.soltator.activities

import android.os.Bundle
import android.os.Looper
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.soltator.databasemanager.othermodels.Address
import com.soltator.marketsection.R
import com.soltator.viewModels.EditorNoteViewModel
import com.soltator.views.ViewUtils
import handlers.MainHandler
import androidx.viewbinding.ViewBindings
import app.ui.layout.ChipScreenBinding
import dispatch.DispatchRunnable
import app.ui2.RichTextRenderer
import app.ui2.ViewModelHelper
import app.ui2.get
import app.viewmodels.EditorNoteCallback

class EditorNoteActivity : BaseActivity() {

    companion object {

        const val DEFAULT_FLAG = 0
    }

    /**
     * Starts at 0, which equals none of the handled sheet states 3 or 4, so the first expand or
     * collapse always counts as a change.
     */
    var sheetState = DEFAULT_FLAG
    val mainHandler = MainHandler(Looper.getMainLooper())

    /**
     * Lazy, so the view model is fetched only on first use; the cast assumes the helper returns an
     * EditorNoteViewModel.
     */
    val editorNoteViewModel by lazy {
        ViewModelHelper.getInstance().get(this, EditorNoteViewModel::class.java) as EditorNoteViewModel
    }
    lateinit var binding: ChipScreenBinding

    /**
     * Animates the binding's chipView toolbar to alpha 0 and posts a runnable carrying the binding
     * and this activity to the main-looper handler. It reads the lateinit binding, so it may run
     * only after onCreate has assigned it.
     */
    fun fadeOutToolbar() {
        val binding = binding
        with(binding.chipView as Toolbar) {
            animate().alpha(0f).start()
        }
        mainHandler.post(
            DispatchRunnable(
                12,
                binding,
                this@EditorNoteActivity
            )
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layoutInflater = layoutInflater.inflate(R.layout.editor_note_activity, null, false)

        // id always holds the view being looked up, so if a lookup returns null, the code after
        // the nested checks can name that id in the exception.
        var id = R.id.bottom_sheet
        val bottomSheet = ViewBindings.findChildViewById<View>(layoutInflater, id) as LinearLayout?
        if (bottomSheet != null) {
            id = R.id.editor_note
            val editorNote = ViewBindings.findChildViewById<View>(layoutInflater, id) as TextView?
            if (editorNote != null) {
                id = R.id.expert_image
                val expertImage = ViewBindings.findChildViewById<View>(layoutInflater, id) as ImageView?
                if (expertImage != null) {
                    id = R.id.expert_name_and_designation
                    val expertNameAndDesignation = ViewBindings.findChildViewById<View>(layoutInflater, id) as TextView?
                    if (expertNameAndDesignation != null) {
                        id = R.id.offer_title
                        val offerTitle = ViewBindings.findChildViewById<View>(layoutInflater, id) as TextView?
                        if (offerTitle != null) {
                            id = R.id.toolbar
                            val toolbar = ViewBindings.findChildViewById<View>(layoutInflater, id) as Toolbar?
                            if (toolbar != null) {
                                // The cast assumes the layout root is a RelativeLayout; any other
                                // root throws ClassCastException.
                                val root = layoutInflater as RelativeLayout
                                val binding = ChipScreenBinding(
                                    root,
                                    bottomSheet, editorNote, expertImage,
                                    expertNameAndDesignation, offerTitle, toolbar
                                )
                                // Assigned before fadeOutToolbar or the sheet callback can read
                                // the lateinit field.
                                this.binding = binding
                                setContentView(root)
                                // -1 as an ARGB colour int is opaque white.
                                toolbar.setTitleTextColor(-1)
                                setSupportActionBar(toolbar)
                                ViewUtils.setActionBarTypeface(this, toolbar)
                                // Without the extra this sets null, which leaves the title empty.
                                offerTitle.text =
                                    intent.getStringExtra("arg_offer_title")
                                // The note is rendered only when the extra is present.
                                intent.getStringExtra("arg_note")?.let {
                                    RichTextRenderer.render(editorNote, it)
                                }
                                supportActionBar?.apply {
                                    setDisplayHomeAsUpEnabled(true)
                                    setHomeButtonEnabled(true)
                                    setHomeAsUpIndicator(soltator.web.app.R.drawable.ic_close_white_24dp)
                                }

                                // BottomSheetBehavior reports 3 for expanded, 4 for collapsed and
                                // 5 for hidden; other states such as dragging fall through
                                // unhandled.
                                BottomSheetBehavior.from(findViewById<View>(soltator.web.app.R.id.bottom_sheet)).setBottomSheetCallback(
                                    object : BottomSheetBehavior.BottomSheetCallback() {

                                        override fun onStateChanged(bottomSheet: View, i: Int) {
                                            when (i) {
                                                // Expanded: the fade-in and the posted runnable run
                                                // only when the previous handled state differed. For
                                                // example, collapsed (4) to expanded (3) fades in
                                                // once, and a repeated 3 only reassigns sheetState.
                                                3 -> {
                                                    if (sheetState != i) {
                                                        val binding = binding
                                                        with(binding.chipView as Toolbar) {
                                                            animate().alpha(1f).start()
                                                        }
                                                        mainHandler.post(
                                                            app.dispatch2.DispatchRunnable(
                                                                9,
                                                                binding,
                                                                this@EditorNoteActivity
                                                            )
                                                        )
                                                    }
                                                    sheetState = i
                                                }
                                                in 4..5 -> {
                                                    when (i) {
                                                        // Collapsed: fades out only on a change, for example
                                                        // after expanded (3), then records 4.
                                                        4 -> {
                                                            if (sheetState != i) {
                                                                fadeOutToolbar()
                                                            }
                                                            sheetState = i
                                                        }
                                                        // Hidden: swiping the sheet away closes the screen;
                                                        // sheetState is not updated because the activity is
                                                        // finishing.
                                                        5 -> supportFinishAfterTransition()
                                                    }
                                                }
                                                else -> Unit // do nothing
                                            }
                                        }

                                        override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                                    })

                                // Hides the toolbar before any sheet event, so it becomes visible
                                // only after the sheet reports expanded.
                                fadeOutToolbar()
                                val countryCode = PreferenceStore.getString(
                                    "pref_key_country", ""
                                )
                                // The stored state preference may be null; Address turns it into a
                                // state code using resources.
                                val stateCode = Address.getStateCode(
                                    PreferenceStore.getString(
                                        "pref_key_state",
                                        null
                                    ), resources
                                )
                                // The observer is bound to this activity as owner and is
                                // registered before the request below is enqueued.
                                editorNoteViewModel.countries.observe(
                                    this,
                                    com.stripe.android.ObserverDispatcher(
                                        this,
                                        11
                                    )
                                )
                                // countryCode is passed as both the first and second argument,
                                // followed by the state code.
                                editorNoteViewModel.api.getCountryManager(
                                    countryCode,
                                    countryCode,
                                    stateCode
                                )
                                    .enqueue(
                                        EditorNoteCallback(
                                            editorNoteViewModel
                                        )
                                    )
                                return
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. id then names that view; for example, a
        // missing toolbar yields R.id.toolbar's resource name in the message.
        val missingId = layoutInflater.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: ".plus(missingId))
    }

    /**
     * The up button, shown with a close icon, finishes with a transition, the same exit as hiding
     * the sheet.
     */
    override fun onOptionsItemSelected(item: MenuItem) =
        when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }

}
