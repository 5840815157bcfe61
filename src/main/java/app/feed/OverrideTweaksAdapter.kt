/*
 * Lists remote-config keys, each with its default value and an editable override, and lets the
 * user filter them, edit one, reset one or reset all. Keys are sorted once and kept in allKeys,
 * while filteredKeys holds the rows on screen; KeyFilter narrows it by a case-insensitive
 * substring and DiffUtil animates the change. Each row's EditText has an OverrideTextWatcher that
 * writes edits into the TweaksOverrideStore. updatingBinding is raised during onBindViewHolder so
 * that the watcher ignores text set by binding.
 */
package app.feed

import app.ui2.removeOverride
import android.text.InputType
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.ui2.AnalysisContext
import app.ui2.RemoteConfigHelper
import app.ui2.TweaksOverrideStore
import soltator.web.app.R
import java.util.Collections
import java.util.Locale

class OverrideTweaksAdapter(keys: MutableList<String>, overrides: TweaksOverrideStore, defaults: AnalysisContext, formatValues: Boolean) : RecyclerView.Adapter<OverrideTweaksAdapter.KeyViewHolder>(), Filterable {
    val allKeys: List<String>
    /**
     * This list is replaced in publishResults. The reset button and the text watcher read it to
     * turn a holder's position into its key.
     */
    @JvmField var filteredKeys: List<String>
    @JvmField val overrides: TweaksOverrideStore
    val defaults: AnalysisContext
    /**
     * It is true only while a row is being bound, and OverrideTextWatcher returns early while it
     * is set, so the text from binding is not saved back as an edit.
     */
    var updatingBinding = false
    val formatValues: Boolean
    override fun getFilter(): Filter {
        return KeyFilter()
    }

    // Drops every override, so each row shows its default again.
    fun resetAll() {
        // Saving an empty map clears every override at once, and notifyDataSetChanged then rebinds
        // every row so each input shows no override.
        overrides.saveOverrides(HashMap())
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return filteredKeys.size
    }

    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        updatingBinding = true
        val key = filteredKeys[position]
        holder.keyName.text = key
        // With formatValues set, the shown value comes from RemoteConfigHelper; otherwise it comes
        // from the AnalysisContext given to the constructor.
        holder.keyValue.text = if (formatValues) {
            RemoteConfigHelper.getInstance()
            RemoteConfigHelper.getRemoteString(key)
        } else {
            defaults.getString(key)
        }
        // A key with no override gets null here, which leaves the input empty.
        holder.overrideInput.setText(overrides.overrides[key])
        holder.overrideInput.run {
            // A default value that parses as a Long switches the input to a numeric keyboard. For
            // example, 30 gives a number field, while true or 1.5 gives a text field.
            try {
                java.lang.Long.parseLong(holder.keyValue.text.toString())
                inputType = InputType.TYPE_CLASS_NUMBER
            } catch (e: Exception) {
                inputType = InputType.TYPE_CLASS_TEXT
            }
        }
        updatingBinding = false
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_override_tweaks, parent, false)
        val holder = KeyViewHolder(view)
        // The watcher and the reset click are attached once per holder, not once per bind. They
        // therefore look up the key through bindingAdapterPosition when the event happens.
        holder.overrideInput.addTextChangedListener(OverrideTextWatcher(this, holder))
        holder.resetButton.setOnClickListener {
            overrides.removeOverride(filteredKeys[holder.bindingAdapterPosition])
            // Only this row is rebound, so its input clears once the override is removed.
            notifyItemChanged(holder.bindingAdapterPosition)
        }
        return holder
    }

    inner class KeyFilter : Filter() {
        override fun performFiltering(constraint: CharSequence): FilterResults {
            val results = FilterResults()
            // An empty constraint brings back the full sorted list.
            if (TextUtils.isEmpty(constraint)) {
                results.values = allKeys
                results.count = allKeys.size
            } else {
                val filtered = ArrayList<String>()
                for (key in allKeys) {
                    // Both sides are lowercased with the default locale, so typing "ads" matches a
                    // key such as ADS_ENABLED.
                    if (key.lowercase(Locale.getDefault()).contains(constraint.toString().lowercase(Locale.getDefault()))) {
                        filtered.add(key)
                    }
                }
                results.values = filtered
                results.count = filtered.size
            }
            return results
        }

        override fun publishResults(constraint: CharSequence, results: FilterResults) {
            val oldList: List<String> = filteredKeys
            // The unchecked cast holds because performFiltering only ever stores a List<String>
            // here.
            filteredKeys = results.values as List<String>
            val diffCallback = KeyDiffCallback(oldList, filteredKeys)
            val diffResult = DiffUtil.calculateDiff(diffCallback)
            // Dispatching the diff moves, inserts and removes rows one by one instead of
            // refreshing the whole list.
            diffResult.dispatchUpdatesTo(this@OverrideTweaksAdapter)
        }
    }

    class KeyViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val keyName: TextView
        val keyValue: TextView
        val overrideInput: EditText
        val resetButton: Button
        init {
            keyName = itemView.findViewById(R.id.key_name)
            keyValue = itemView.findViewById(R.id.key_value)
            overrideInput = itemView.findViewById(R.id.key_override)
            resetButton = itemView.findViewById(R.id.key_reset)
        }
    }

    init {
        // The caller's list is sorted in place, and allKeys and filteredKeys then both refer to
        // that same list object.
        Collections.sort(keys)
        allKeys = keys
        filteredKeys = keys
        this.overrides = overrides
        this.defaults = defaults
        this.formatValues = formatValues
    }
}
