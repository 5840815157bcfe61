/*
 * Text input layout whose edit text is a Stripe CardNumberEditText, built by the createEditText
 * override and kept in cardNumberEditText. CardNumberTextWatcher clears the field error, shows the
 * brand icon and calls setSmokeColor after each change. getBrand falls back to Unknown when no
 * field has been created.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import brands.CardBrandIcons
import com.stripe.android.model.CardBrand
import com.stripe.android.view.CardNumberEditText
import com.soltator.views.TextInputLayoutWithEditText

class CardNumberTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputLayoutWithEditText(context, attrs, defStyleAttr) {

    var cardNumberEditText: CardNumberEditText? = null
        private set

     init {
        cardNumberEditText?.addTextChangedListener(CardNumberTextWatcher())
    }

    override fun createEditText(): EditText {
        val editText = CardNumberEditText(context)
        cardNumberEditText = editText
        initializeEditTextProperty(editText)
        return editText
    }

    /**
     * Reads the brand from the field. When no field has been created yet, it returns Unknown.
     */
    fun getBrand(): CardBrand {
        return cardNumberEditText?.cardBrand ?: CardBrand.Unknown
    }

    inner class CardNumberTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            cardNumberEditText?.error = null

            cardNumberEditText?.cardBrand?.let {
                // An empty field shows the Unknown icon even if the field still reports a brand
                // from earlier text.
                val cardBrand =  if (cardNumberEditText?.text.isNullOrEmpty()) CardBrand.Unknown else it
                setCompoundDrawable(CardBrandIcons.iconFor(cardBrand), null)
            }

            setSmokeColor()
        }
    }
}
