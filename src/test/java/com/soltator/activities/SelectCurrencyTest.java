/*
 * Fills the currency table with two rows and opens SelectCurrencyActivity. It then taps the first
 * list entry that is a java.util.Currency and expects that entry back as the CurrencyCode extra of
 * an OK result, with the screen finishing.
 */
package com.soltator.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.ListView;

import com.google.firebase.provider.FirebaseInitProvider;
import com.soltator.databasemanager.vivinomodels.DbCurrency;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Currency;

import app.database.AppDatabase;
import app.session.TestBackend;

/** Job G5: the stored currencies are listed under their letters; a tapped one is the result. */
@RunWith(RobolectricTestRunner.class)
public class SelectCurrencyTest {

    @Test
    public void theTappedCurrencyIsTheScreensResult() {
        // Called only for its side effects; the returned backend is not used.
        TestBackend.get();
        Robolectric.setupContentProvider(FirebaseInitProvider.class, "soltator.web.app.firebaseinitprovider");
        AppDatabase.getDaoSession().getDbCurrencyDao().insertOrReplace(new DbCurrency(1L, "EUR"));
        AppDatabase.getDaoSession().getDbCurrencyDao().insertOrReplace(new DbCurrency(2L, "USD"));
        SelectCurrencyActivity screen = Robolectric.buildActivity(SelectCurrencyActivity.class).setup().get();

        ListView list = screen.currencyList;
        int row = -1;
        // The adapter mixes letter headers with Currency items; the loop stops at the first
        // Currency.
        for (int i = 0; i < list.getAdapter().getCount() && row < 0; i++) {
            if (list.getAdapter().getItem(i) instanceof Currency) {
                row = i;
            }
        }
        // Requiring row > 0 also proves that at least one non-Currency entry, such as a header,
        // comes first.
        assertTrue(row > 0);
        // A null view is enough for performItemClick to run the list's item-click listener.
        list.performItemClick(null, row, row);

        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(list.getAdapter().getItem(row), shadowOf(screen).getResultIntent().getSerializableExtra("CurrencyCode"));
        assertTrue(screen.isFinishing());
    }
}
