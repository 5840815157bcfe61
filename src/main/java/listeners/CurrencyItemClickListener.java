/*
 * Finishes the currency picker with the tapped row's Currency as its result, so the screen that
 * started the picker reads it back from its activity result.
 */
package listeners;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.soltator.activities.SelectCurrencyActivity;

import java.util.Currency;

/** A tapped currency row is the screen's result (under "CurrencyCode"); section headers are ignored. */
public final class CurrencyItemClickListener implements AdapterView.OnItemClickListener {
    private final SelectCurrencyActivity activity;

    public CurrencyItemClickListener(SelectCurrencyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // The instanceof check also turns away null items, so the picker stays open.
        if (!(item instanceof Currency)) {
            return;
        }
        Intent result = new Intent();
        // The extra holds the Currency object itself, read back as a Serializable, not a code
        // string.
        result.putExtra("CurrencyCode", (Currency) item);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
