/*
 * Builds a form in code: a decimal amount field, a "more info" check box, and a hidden divider and
 * bottle count field. The done action item triggers savePrice(), which parses the inputs. If the
 * user vintage loaded in onCreate exists, it stores a new price, links it to that vintage, saves
 * the vintage and queues its sync job. The screen then closes with RESULT_OK.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.InputType;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.soltator.databasemanager.vivinomodels.Price;
import com.soltator.databasemanager.vivinomodels.UserVintage;

import app.database.AppDatabase;
import app.jobs.UserVintageSyncJob;
import app.listeners2.CheckedChangeListener2;
import soltator.web.app.R;

/**
 * Adds the price paid to the user vintage with the "LOCAL_USER_VINTAGE_ID" extra; the optional
 * bottle count shows once "more info" is checked. Done stores the price and queues the sync.
 */
public class AddPriceActivity extends BaseActivity {

    public EditText amountInput;
    public CheckBox additionalInfoCheck;
    public LinearLayout additionalInfoLayout;
    public View additionalInfoDivider;
    public EditText bottleCountInput;
    public MenuItem doneMenuItem;
    public UserVintage userVintage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        amountInput = new EditText(this);
        amountInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        additionalInfoCheck = new CheckBox(this);
        additionalInfoDivider = new View(this);
        additionalInfoLayout = new LinearLayout(this);
        bottleCountInput = new EditText(this);
        bottleCountInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        additionalInfoLayout.addView(bottleCountInput);
        root.addView(amountInput);
        root.addView(additionalInfoCheck);
        // The divider is 1 pixel tall and spans the full width.
        root.addView(additionalInfoDivider, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1));
        root.addView(additionalInfoLayout);
        setContentView(root);

        additionalInfoLayout.setVisibility(View.GONE);
        additionalInfoDivider.setVisibility(View.GONE);
        additionalInfoCheck.setOnCheckedChangeListener(new CheckedChangeListener2(this, 0));
        // A missing extra gives -1. load() may then find no row, leaving userVintage null, and
        // savePrice() handles that case.
        userVintage = AppDatabase.getUserVintageDao().load(getIntent().getLongExtra("LOCAL_USER_VINTAGE_ID", -1));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        doneMenuItem = menu.add(R.string.done);
        doneMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Compared by identity with the item added in onCreateOptionsMenu; any other item goes to
        // the default handling.
        if (item == doneMenuItem) {
            savePrice();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public void savePrice() {
        Double amount;
        try {
            // Empty text, "abc" or "12,5" throw NumberFormatException, which marks the field and
            // keeps the screen open; "12.5" gives 12.5.
            amount = Double.valueOf(amountInput.getText().toString());
        } catch (NumberFormatException e) {
            amountInput.setError(getString(R.string.error));
            return;
        }
        // With no user vintage nothing is stored, yet the screen still closes with RESULT_OK.
        if (userVintage != null) {
            Integer bottles;
            try {
                // An empty field means no bottle count (null). "3" gives 3, and text past the int
                // range such as "99999999999" throws, which marks the field.
                bottles = bottleCountInput.getText().length() > 0 ? Integer.valueOf(bottleCountInput.getText().toString()) : null;
            } catch (NumberFormatException e) {
                bottleCountInput.setError(getString(R.string.error));
                return;
            }
            Price price = new Price(null, amount, bottles, null, null);
            // The price row is stored first, then linked to the vintage, then the vintage row is
            // updated, and only then is the sync job queued with the updated vintage.
            AppDatabase.getDaoSession().getPriceDao().insert(price);
            userVintage.setLocal_price(price);
            AppDatabase.getUserVintageDao().update(userVintage);
            jobManager.addJobInBackground(new UserVintageSyncJob(userVintage));
        }
        setResult(RESULT_OK);
        finish();
    }
}
