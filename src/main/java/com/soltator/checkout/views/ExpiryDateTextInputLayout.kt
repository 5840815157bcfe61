/*
 * Text input layout backed by a Stripe ExpiryDateEditText, built by createEditText and kept in
 * expiryEditText. The init block registers a watcher that clears the error and calls setSmokeColor
 * on each change, plus an error-message listener bound to this layout. getValidatedDate returns
 * the field's validated date, or null when no field exists. setExpiryDate writes a month and year
 * back into the field as text.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import com.stripe.android.model.ExpirationDate
import com.stripe.android.view.ExpiryDateEditText
import com.soltator.views.TextInputLayoutWithEditText
import listeners.ExpiryErrorMessageListener

class ExpiryDateTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = DEFAULT_STATE
) : TextInputLayoutWithEditText(context, attrs, defStyleAttr) {

    var expiryEditText: ExpiryDateEditText? = null
        private set

    init {
        expiryEditText?.addTextChangedListener(ExpiryDateTextWatcher())
        expiryEditText?.setErrorMessageListener(ExpiryErrorMessageListener(this, context))
    }

    override fun createEditText(): EditText {
        val editText = ExpiryDateEditText(context)
        expiryEditText = editText
        initializeEditTextProperty(editText)
        return editText
    }

    fun getValidatedDate(): ExpirationDate.Validated? {
        return expiryEditText?.validatedDate
    }

    /**
     * The year keeps only its last two digits, and both parts are padded to two characters. For
     * month 3 and year 2027 the text becomes 03/27, and a year of 5 becomes 05.
     */
    fun setExpiryDate(month: Int?, year: Int?) {
        // Formats as MM/YY
        expiryEditText?.setText(listOf(
            month.toString().padStart(2, '0'),
            year.toString().takeLast(2).padStart(2, '0')
        ).joinToString("/"))
    }

    inner class ExpiryDateTextWatcher : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            expiryEditText?.error = null

            setSmokeColor()
        }
        override fun afterTextChanged(s: Editable?) {}
    }

    companion object {
        /**
         * Used as the default for defStyleAttr. A value of 0 means no default style attribute is
         * applied.
         */
        internal const val DEFAULT_STATE = 0
    }
}
