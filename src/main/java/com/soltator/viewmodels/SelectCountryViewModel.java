package com.soltator.viewmodels;

import androidx.lifecycle.ViewModel;

import com.soltator.models.ListItem;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** The country and state picker's model: the rows it lists, sorted under letter headers. */
public class SelectCountryViewModel extends ViewModel {
    public final SoltatorGoRestInterface restInterface;

    public SelectCountryViewModel(SoltatorGoRestInterface restInterface) {
        this.restInterface = restInterface;
    }

    /**
     * The items sorted by title, each run of titles with the same first letter led by a header row
     * holding that letter. Headers in the input are dropped.
     */
    public static ArrayList<ListItem> prepareItems(List<ListItem> items) {
        ArrayList<ListItem> sorted = new ArrayList<>();
        for (ListItem item : items) {
            if (!item.isHeader && item.title != null && !item.title.isEmpty()) {
                sorted.add(item);
            }
        }
        Collator collator = Collator.getInstance();
        sorted.sort((first, second) -> collator.compare(first.title, second.title));
        ArrayList<ListItem> rows = new ArrayList<>();
        String letter = null;
        for (ListItem item : sorted) {
            String first = item.title.substring(0, 1).toUpperCase(Locale.getDefault());
            if (!first.equals(letter)) {
                letter = first;
                rows.add(new ListItem(true, letter));
            }
            rows.add(item);
        }
        return rows;
    }
}
