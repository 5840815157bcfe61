/*
 * Builds an editorial card from a list of named content items: headline, image, body, CTA copy,
 * CTA link and colours. Each item is sent to a setter that shows or hides its view. Items are
 * applied in list order, so a later duplicate overrides an earlier one. Body colouring reads the
 * shared textColor field, which only a colours item resets. A CTA link makes both the button and
 * the whole card open the URL, and the button also calls the outside listener first.
 */
package com.soltator.views

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.Uri
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.google.android.material.button.MaterialButton
import com.soltator.restmanager.vivinomodels.ContentWidget

import app.ui2.RichTextRenderer

import io.hide
import io.show

import com.squareup.picasso.Picasso

class EditorialShowCaseView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    private val TAG: String = "EditorialShowCaseView"

    private lateinit var topImage: ImageView
    private lateinit var headline: TextView
    private lateinit var body: TextView
    private lateinit var actionButton: MaterialButton
    private lateinit var container: ConstraintLayout
    /**
     * This colour is shared between applyColors and setBody. It keeps the default until a colours
     * item is applied.
     */
    var textColor = ContextCompat.getColor(context, R.color.smoke_247)

    init {
        initControl(context)
    }

    /**
     * The value is read as "background/text". Example: "#FFFFFF/#000000" gives a white background
     * and black text. If there is no "/", the background is already parsed when the second index
     * throws, so only the text keeps its default.
     */
    private fun applyColors(colors: String?) {
        var backgroundColor = ContextCompat.getColor(context, R.color.glass_bright_247)
        textColor = ContextCompat.getColor(context, R.color.smoke_247)
        try {
            if (colors != null) {
                // Expected as "background/text"
                val colorArray = colors.split("/")
                backgroundColor = Color.parseColor(colorArray[0])
                textColor = Color.parseColor(colorArray[1])
            }
        } catch (e: Throwable) {
            e.message
        }
        // These colours are applied even after a parse failure, using whatever values were set
        // before the exception.
        headline.setTextColor(textColor)
        body.setTextColor(textColor)
        actionButton.setBackgroundColor(backgroundColor)
        actionButton.setTextColor(textColor)
        actionButton.strokeColor = ColorStateList.valueOf(textColor)
        this.setBackgroundColor(backgroundColor)
    }

    private fun applyLinkToNavigate(url: String?) {
        if (url != null) {
            this.setOnClickListener {
                startRedirectActivity(url)
            }
        }
    }

    /**
     * A null URL leaves both the button and the card without a link listener.
     */
    private fun applyOnclick(url: String?) {
        if (url != null) {
            actionButton.setOnClickListener {
                actionButtonListenerBlock?.invoke(it)
                startRedirectActivity(url)
            }
            applyLinkToNavigate(url)
        }
    }

    private fun initControl(context: Context) {
        val layoutInflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // Passing this as the root attaches the inflated layout to the view, so findViewById below
        // searches its children.
        val view = layoutInflater.inflate(R.layout.editorial_show_case_layout, this)

        topImage = view.findViewById(R.id.top_image)
        headline = view.findViewById(R.id.headline)
        body = view.findViewById(R.id.body)
        actionButton = view.findViewById(R.id.action_button)
        container = view.findViewById(R.id.showcase_container)
    }

    private fun setActionButton(copy: String?) {
        if (copy != null) {
            actionButton.show()
            actionButton.text = copy
        } else {
            actionButton.hide()
        }
    }

    private fun setBody(copy: String?) {
        if (copy != null) {
            body.show()
            RichTextRenderer.render(body, copy)
            // The text colour is set again after rendering, using the current textColor, so a
            // colours item that comes earlier in the list also affects the body.
            body.setTextColor(textColor)
        } else {
            body.hide()
        }
    }

    private fun setHeadline(copy: String?) {
        if (copy != null) {
            headline.show()
            headline.text = copy
        } else {
            headline.hide()
        }
    }

    private fun setImage(location: String?) {
        if (location != null) {
            topImage.show()
            // The image loads asynchronously with no callback, so the view is shown before the
            // image arrives.
            Picasso.get().load(location).into(topImage, null)

        } else {
            topImage.hide()
        }
    }

    private fun startRedirectActivity(url: String) {
        val urlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        context.startActivity(urlIntent)
    }

    fun applyContent(contentWidgetItems: List<ContentWidget.Item>?) {
        contentWidgetItems?.let {
            for (item in contentWidgetItems) {
                when (item.name) {
                    ContentWidget.Item.Name.headline.name -> setHeadline(item.value)
                    // Unlike the other items, the image reads item.image.location rather than
                    // item.value.
                    ContentWidget.Item.Name.image.name -> setImage(item.image.location)
                    ContentWidget.Item.Name.cta_copy.name -> setActionButton(item.value)
                    ContentWidget.Item.Name.colors.name -> applyColors(item.value)
                    ContentWidget.Item.Name.cta_link.name -> applyOnclick(item.value)
                    ContentWidget.Item.Name.body.name -> setBody(item.value)
                }
            }
        }
        // This runs only when the headline, body and button are all not visible, for example when
        // the list holds just an image.
        if (body.visibility != View.VISIBLE && actionButton.visibility != View.VISIBLE && headline.visibility != View.VISIBLE) {
            container.setPadding(0, 0, 0, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, context.resources.displayMetrics).toInt())
        }
    }

    /**
     * This is invoked before the link opens, from both the button listener and navigateToLink.
     */
    private var actionButtonListenerBlock: ((view: View) -> Unit)? = null
    fun listenActionButtonOnClick(listenerBlock: ((view: View) -> Unit)) {
        actionButtonListenerBlock = listenerBlock
    }

    companion object {
        // A tap on the action button for a cta_link: the outside listener runs, then the link opens.
        @JvmStatic
        fun navigateToLink(view: EditorialShowCaseView, url: String, clicked: View) {
            view.actionButtonListenerBlock?.invoke(clicked)
            view.startRedirectActivity(url)
        }
    }
}
