/*
 * Sorts content widgets by ascending priority; compareValues puts null priorities first.
 */
package app.ui2

import com.soltator.restmanager.vivinomodels.ContentWidget

class PriorityComparator<T> : Comparator<ContentWidget> {

  override fun compare(o1: ContentWidget, o2: ContentWidget): Int = compareValues(o1.priority, o2.priority)
}
