/*
 * Base for screens that show a selectable list of field options passed in by the caller. onCreate
 * first calls the subclass's initViews, which must assign recyclerView, then reads the field key,
 * title, selected key and a JSON list of string maps from the intent. The screen closes instead of
 * showing anything when the key is empty or the list is missing, unparsable or empty. The adapter
 * is told whether this instance is the bottom-sheet subclass.
 */
package com.soltator.checkout.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.soltator.activities.BaseActivity;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import fieldlist.FieldTypeListAdapter;

abstract public class BaseFieldTypeListActivity extends BaseActivity
{

	public List<Map<String, String>> entries;
	public FieldTypeListAdapter adapter;

	public String fieldKey;
	public String fieldTitle;
	public String selectedKey;

	public RecyclerView recyclerView;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{


		super.onCreate(savedInstanceState);

		// Runs before the intent is read, so recyclerView is set by the time the adapter is
		// attached below.
		initViews();

		fieldKey = getIntent().getStringExtra("ARG_FIELD_KEY");
		fieldTitle = getIntent().getStringExtra("ARG_FIELD_TITLE");
		selectedKey = getIntent().getStringExtra("ARG_SELECTED_KEY");

		// Malformed JSON is swallowed, leaving entries null so the check below closes the screen.
		try
        {
			Type type = new TypeToken<List<Map<String, String>>>() {}.getType();
            entries = new Gson().fromJson(getIntent().getStringExtra("ARG_LIST_ENTRIES"), type);
		}
        catch (Exception ignored)
        {
		}

		if (TextUtils.isEmpty(fieldKey) || entries == null || entries.isEmpty()) {
			supportFinishAfterTransition();
			return;
		}

		adapter = new FieldTypeListAdapter(this, this instanceof FieldTypeListActivityWithBottomSheetBehaviour, fieldTitle, fieldKey, entries, selectedKey);
		recyclerView.setAdapter(adapter);
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		// Up navigation closes the list without setting a result.
		if (item.getItemId() == android.R.id.home) {
			supportFinishAfterTransition();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

	public abstract void initViews();
}
