/*
 * Holds one value of a category on the sort-and-filter screen, with whether it is chosen. clone
 * builds a new item, so its selected flag can change without touching the original.
 */
package sortfilter;

import wines.CategoryType;

// One suggestion or chosen value of the sort-and-filter screen.
public class SortAndFilterItem implements Cloneable {
    public CategoryType categoryType;
    public String value;
    public boolean selected;

    public SortAndFilterItem(CategoryType categoryType, String value, boolean selected) {
        this.categoryType = categoryType;
        this.value = value;
        this.selected = selected;
    }

    @Override
    public Object clone() {
        return new SortAndFilterItem(categoryType, value, selected);
    }
}
