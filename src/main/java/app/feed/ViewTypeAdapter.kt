/*
 * Holds the rows of a RecyclerView as pairs of view type and item, where each item supplies its
 * own stable id through Identifiable. Items are appended with addItem or addItems. The count, id,
 * view type and item lookups all lock on the adapter instance. Binding casts each holder to
 * BindingViewHolder and calls bind with the item at that position, so every holder a subclass
 * creates has to extend BindingViewHolder.
 */
package app.feed

import android.util.Pair
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

/**
 * Base adapter holding items paired with their view type.
 */
abstract class ViewTypeAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<Pair<Int, Identifiable>>()
    val uniqueItems = LinkedHashSet<Long>()

    init {
        // Stable ids come from each item's itemId, so two items that share an itemId are taken as
        // the same row.
        setHasStableIds(true)
    }

    final override fun getItemCount(): Int {
        synchronized(this) { return items.size }
    }

    final override fun getItemId(position: Int): Long {
        synchronized(this) {
            val item = getItem(position)
            return item.itemId
        }
    }

    final override fun getItemViewType(position: Int): Int {
        synchronized(this) { return items[position].first }
    }

    /**
     * Adding an item does not notify the RecyclerView, so callers have to call a notify method
     * afterwards.
     */
    fun addItem(viewType: Int, data: Identifiable) {
        synchronized(this) {
            val entry = Pair.create<Int, Identifiable>(viewType, data)
            items.add(entry)
        }
    }

    fun addItems(viewType: Int, data: List<Identifiable>) {
        // A synchronized lock can be taken again by the thread that holds it, so addItem can lock
        // again inside this loop while the whole batch is appended under the outer lock.
        synchronized(this) { for (item in data) addItem(viewType, item) }
    }

    fun getItem(position: Int): Identifiable {
        synchronized(this) { return items[position].second }
    }

    open fun onBindViewHolder(holder: BindingViewHolder<*, *>, position: Int) {
        (holder as BindingViewHolder<Identifiable, *>).bind(getItem(position))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        onBindViewHolder(holder as BindingViewHolder<*, *>, position)
    }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any?>) {
        // The base class's payload variant falls back to the two-argument onBindViewHolder above,
        // so payloads do not change how a row is bound.
        super.onBindViewHolder(holder as BindingViewHolder<*, *>, position, payloads)
    }

    // Interface for items that can be added to the adapter;
    // its id is used as the stable item id.
    interface Identifiable {
        val itemId: Long
    }

    abstract class BindingViewHolder<T : Identifiable, B : ViewBinding>(val adapter: ViewTypeAdapter, open val binding: B) :
        RecyclerView.ViewHolder(binding.root) {
        abstract fun bind(item: T)
        /**
         * The item is looked up from the adapter at the holder's current position on every read;
         * the item passed to bind is not kept.
         */
        val currentItem: T get() {
            return adapter.getItem(this.adapterPosition) as T
        }
    }
}
