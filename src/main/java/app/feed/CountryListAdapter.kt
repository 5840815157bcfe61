/*
 * Shows a flat list of ListItem rows in a RecyclerView, drawing each entry either as a section
 * header or as a clickable country row depending on its isHeader flag. getItemViewType returns a
 * layout resource id as the view type, onCreateViewHolder inflates the binding that matches that
 * id, and onBindViewHolder writes the title into whichever holder it receives. A tap on a country
 * row hands that row's slug and title to listener, so listener must be set before any country row
 * is tapped.
 */
package app.feed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.soltator.models.ListItem
import com.soltator.views.R
import com.soltator.views.databinding.CountryItemBinding
import com.soltator.views.databinding.HeaderItemBinding

/**
 *  Adapter used to attach a list of items into a RecyclerView
 */
class CountryListAdapter(items: ArrayList<ListItem>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * This is the list handed to the constructor. The item count, the view type and the binding
     * all index into it, so replacing it needs a notify call before the rows follow.
     */
    var items: List<ListItem>
    var listener: OnItemClickListener? = null

    override fun getItemCount(): Int {
        return items.size
    }

    interface OnItemClickListener {
        fun onItemClick(slug: String?, title: String?)
    }

    init {
        this.items = items
    }

    override fun getItemViewType(position: Int): Int {
        // The layout id doubles as the view type, so onCreateViewHolder can compare viewType
        // against the same R.layout constants.
        return if (items[position].isHeader) R.layout.header_item else R.layout.country_item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == R.layout.header_item) {
            val binding: HeaderItemBinding = HeaderItemBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            HeaderViewHolder(binding)
        } else if (viewType == R.layout.country_item) {
            val binding: CountryItemBinding = CountryItemBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            CountryViewHolder(binding)
        } else {
            val binding: CountryItemBinding = CountryItemBinding
                .inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            CountryViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is CountryViewHolder) {
            holder.binding.tvName.text = items[position].title
            // The listener receives the slug and title of the item at the position captured when
            // the row was bound.
            holder.itemView.setOnClickListener {
                listener!!.onItemClick(items[position].slug, items[position].title)
            }
        } else if (holder is HeaderViewHolder) {
            holder.binding.tvSectionName.text = items[position].title
        }
    }

    inner class CountryViewHolder(val binding: CountryItemBinding) : RecyclerView.ViewHolder(binding.root)

    inner class HeaderViewHolder(val binding: HeaderItemBinding) :
        RecyclerView.ViewHolder(binding.root)
}
