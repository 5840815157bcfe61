package util;

import java.text.Collator;
import java.util.Comparator;
import java.util.Currency;
import java.util.Locale;

// Comparators of locale-named items, chosen by id.
public final class CurrencyComparator implements Comparator<Object> {
    public final Locale locale;
    public final int id;
    private final Collator collator;

    public CurrencyComparator(Locale locale, int id) {
        this.locale = locale;
        this.id = id;
        this.collator = Collator.getInstance(locale);
    }

    @Override
    public int compare(Object first, Object second) {
        switch (id) {
            case 0:
                // Currencies by their name in the locale, in that language's alphabetical order.
                return collator.compare(((Currency) first).getDisplayName(locale), ((Currency) second).getDisplayName(locale));
            default:
                throw new IllegalStateException("Unknown comparator id " + id);
        }
    }
}
