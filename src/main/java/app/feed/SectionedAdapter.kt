package app.feed

import app.sections.SectionAdapter

open class SectionedAdapter : SectionAdapter() {
    // Stable id built from the section value and the position
    final override fun getItemId(position: Int): Long {
        // Section 2 at position 15 gives id 2015.
        val t = getSectionForPosition(position)
        val item = items[position]
        return ((t * 1000 + position).toLong())
    }
}
