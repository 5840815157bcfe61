/*
 * Text input layout backed by a Stripe CvcEditText, which createEditText builds and stores in
 * cvcEditText. setInputFilters limits the field's length to three characters unless another length
 * is given. The init block applies that limit and registers a watcher that clears the error and
 * calls setSmokeColor on each text change.
 */
package com.soltator.checkout.views

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.EditText
import com.stripe.android.view.CvcEditText
import com.soltator.views.TextInputLayoutWithEditText

class CvcTextInputLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : TextInputLayoutWithEditText(context, attrs, defStyleAttr) {

    var cvcEditText: CvcEditText? = null
        private set

    private val maxLength = 3

    init {
        setInputFilters()
        cvcEditText?.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                cvcEditText?.error = null

                setSmokeColor()
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
    }

    override fun createEditText(): EditText {
        val editText = CvcEditText(context)
        cvcEditText = editText
        initializeEditTextProperty(editText)
        return editText
    }

    fun setInputFilters(length: Int = maxLength) {
        // Assigning a new array drops any filters set earlier. For example, setInputFilters(4)
        // leaves only a four-character limit.
        cvcEditText?.filters = arrayOf(InputFilter.LengthFilter(length))
    }
}
