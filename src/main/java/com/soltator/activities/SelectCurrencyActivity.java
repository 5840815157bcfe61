/*
 * Lists currencies for selection, grouped into sections by the upper-cased first letter of their
 * display name. onCreate reads the current code from the CurrencyCode extra, then loadCurrencies
 * builds the list from the stored currency rows. When no rows are stored, it starts a web request
 * handled by CurrencyLoadListener instead. Every section receives the selected code, item taps go
 * to CurrencyItemClickListener, and closing plays a slide transition.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.widget.ListView;

import com.soltator.databasemanager.vivinomodels.DbCurrency;
import com.soltator.views.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Currency;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

import org.json.JSONObject;

import util.CurrencyComparator;

import listeners.CurrencyItemClickListener;
import listeners.CurrencyLoadListener;

import adapters.CategoryAdapter;
import adapters.CurrencyGroup;

import app.settings.AppSettings;
import app.database.AppDatabase;
import app.util.ApiClient;

import soltator.web.app.R;

public class SelectCurrencyActivity extends BaseFragmentActivity
{

	/**
	 * Index of the display-name character used as the grouping letter.
	 */
	public static final int INITIAL_INDEX = 0;

	//*****************************************
	// Members
	//*****************************************

	/**
	 * Listview to populate the menu.
	 */
	public ListView currencyList;
	public CategoryAdapter currencyAdapter;

	/**
	 * The selected currency.
	 */
	public String selectedCurrencyCode;
	/**
	 * Replaced with the sorted list on each loadCurrencies call; empty until the first call.
	 */
	public ArrayList<Currency> currencies;


	//*****************************************
	// Override
	//*****************************************

    @Override
    public final void finish()
    {
        super.finish();

        // Set after super.finish so this pair of animations replaces the default closing
        // transition.
        overridePendingTransition(R.anim.in_from_left_animation, R.anim.out_from_right_animation);
    }

    @Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_currency);

		selectedCurrencyCode = this.getIntent().getStringExtra("CurrencyCode");
		// A missing or empty extra falls back to the required string, so every section receives a
		// non-null code.
		if (TextUtils.isEmpty(selectedCurrencyCode))
		{
			selectedCurrencyCode = getString(R.string.required);
		}

		currencies = new ArrayList<Currency>();

		currencyList = findViewById(R.id.listViewSelectCurrency);
		currencyList.setOnItemClickListener(new CurrencyItemClickListener(this));

		// Must run after currencyList is set, because it attaches the adapter to that list.
		loadCurrencies();

		// Set up actionbar style
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ViewUtils.setActionBarTypeface(this);
	}

	/**
	 * Loads the stored currencies, grouped by first letter; when none are stored, requests them from the web service.
	 */
	public final void loadCurrencies()
	{
		Locale locale = AppSettings.getInstance().getLocale();

		ArrayList<Currency> currencies = new ArrayList<>();
		List<DbCurrency> loadedCurrencies = AppDatabase.getDaoSession().getDbCurrencyDao().loadAll();
		for (DbCurrency dbCurrency : loadedCurrencies)
		{
			// Each stored code must be a valid ISO 4217 code, otherwise Currency.getInstance
			// throws IllegalArgumentException.
			Currency currency = Currency.getInstance(dbCurrency.getCode().toString());
			currencies.add(currency);
		}

		// Sorts with the app's locale, while the grouping below uses display names in the default
		// locale.
		Collections.sort(currencies, new CurrencyComparator(locale, 0));

		this.currencies = currencies;

		// With no stored rows, no adapter is set here; filling the list is left to the request's
		// listener, which receives this activity.
		if (currencies.size() > 0)
		{
			currencyAdapter = new CategoryAdapter(this);
			currencyAdapter.viewType = 16;

			// TreeMap keeps the letters in ascending order, so sections come out alphabetically.
			// Within each letter the sorted order is kept, because currencies are appended in list
			// order.
			Map<String, ArrayList<Currency>> map = new TreeMap<>();
			for (final Currency currency : this.currencies)
            {
				// For example, a display name of "euro" is filed under "E".
				final String letter = String.valueOf(currency.getDisplayName().charAt(INITIAL_INDEX)).toUpperCase();
				if (map.containsKey(letter))
                {
					ArrayList<Currency> value = map.get(letter);
					value.add(currency);
				}
                else
                {
					ArrayList<Currency> value = new ArrayList<Currency>();
					value.add(currency);
					map.put(letter, value);
				}
			}

			for (final Map.Entry<String, ArrayList<Currency>> entry : map.entrySet())
			{
				final CurrencyGroup section = new CurrencyGroup(SelectCurrencyActivity.this, entry.getValue());
				section.selectedCode = selectedCurrencyCode;
				currencyAdapter.addSection(entry.getKey().toUpperCase(Locale.ENGLISH), section);
			}

			currencyList.setAdapter(currencyAdapter);
			currencyAdapter.notifyDataSetChanged();
		}
        else
        {
			// Request the currencies from the web service.
			ApiClient.getService().getDbCurrencies().enqueue(new CurrencyLoadListener(this));
		}
	}

	// home button
	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Home calls finish, so the overridden closing transition plays.
		switch (item.getItemId())
		{
			case android.R.id.home:
				finish();
				return true;
			default:
				return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public final void onFriendsLoaded(JSONObject friendsGraphResponse, boolean fromFacebook) {
		//This needs to be here, since this activity overrides the interface, but there is nothing we need to do
	}
}
