/*
 * Tells DiffUtil how two lists of string keys differ, so a RecyclerView can animate only the rows
 * that changed.
 */
package app.feed

import androidx.recyclerview.widget.DiffUtil

/**
 * Helper for RecyclerView that calculates which rows have changed.
 */
class KeyDiffCallback(private val oldList: List<String>, private val newList: List<String>) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Both identity and content compare the strings for equality, so rows only appear,
        // disappear or move, and are never reported as changed in place.
        return oldList[oldItemPosition] == newList[newItemPosition]
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
