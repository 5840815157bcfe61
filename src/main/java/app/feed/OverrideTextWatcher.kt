package app.feed

import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import com.soltator.CoreApplication

/**
 * Saves each user edit as the override for the row's key.
 */
class OverrideTextWatcher(val adapter: OverrideTweaksAdapter, val holder: OverrideTweaksAdapter.KeyViewHolder) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        // Skips the setText made during onBindViewHolder.
        if (adapter.updatingBinding) return
        val overrideValue = holder.overrideInput.getText().toString()

        var defaultValueIsNumber = false
        // Order matters. defaultValueIsNumber becomes true only after the default parses, so a
        // non-numeric default accepts any override.
        try {
            java.lang.Long.parseLong(holder.keyValue.getText().toString())
            defaultValueIsNumber = true
            java.lang.Long.parseLong(overrideValue)
        } catch (ignoring: NumberFormatException) {
            // If the default value of this key is a number and the override value can't be parsed as a number, display message and return.
            // If override value is blank, continue so the blank value is stored.
            if (defaultValueIsNumber && !TextUtils.isEmpty(overrideValue)) {
                CoreApplication.showToastMessage("Unable to set a non-number value to a number tweak!")
                return
            }
        }

        val overrides = adapter.overrides
        // The key is resolved from the row's position in the current filtered list.
        val key = adapter.filteredKeys[holder.bindingAdapterPosition]
        val map = overrides.overrides
        // A blank input is stored as an empty string, not removed.
        map[key] = overrideValue
        overrides.saveOverrides(map)
    }
}
