/*
 * Shows place categories in a sectioned list: private places first, then wine-selling places, each
 * section filled from a string array resource. The screen slides in from the bottom and slides
 * back out on return. Item taps go to CategorySelectItemClickListener, which receives this
 * activity.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.transition.Slide;
import android.transition.Transition;
import android.view.Gravity;
import android.widget.ListView;

import com.soltator.views.ViewUtils;

import org.json.JSONObject;

import app.listeners2.CategorySelectItemClickListener;

import adapters.CategoryAdapter;
import adapters.CategorySection;

import soltator.web.app.R;

public class SelectCategoryActivity extends BaseFragmentActivity
{

	//*****************************************
	// Members
	//*****************************************

	/**
	 * Listview to populate the menu.
	 */
	public ListView categoryList;
	public CategoryAdapter categoryAdapter;

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

        // Enter and return use separate Slide instances. Both exclude the status and navigation
        // bar backgrounds so that only the content slides.
        Transition slide = new Slide(Gravity.BOTTOM);
        slide.excludeTarget(android.R.id.statusBarBackground, true);
        slide.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setEnterTransition(slide);
        Transition slide2 = new Slide(Gravity.BOTTOM);
        slide2.excludeTarget(android.R.id.statusBarBackground, true);
        slide2.excludeTarget(android.R.id.navigationBarBackground, true);
        getWindow().setReturnTransition(slide2);

		setContentView(R.layout.select_category);

		categoryList = findViewById(R.id.listViewCategory);
		categoryAdapter = new CategoryAdapter(this);

		categoryList.setOnItemClickListener(new CategorySelectItemClickListener(this));

		// Sections appear in the order they are added, with the section title passed as the first
		// argument.
		categoryAdapter.addSection(getString(R.string.private_places_caps), new CategorySection(this, getResources().getStringArray(R.array.category_private_list)));
		categoryAdapter.addSection(getString(R.string.wine_sellings_places_caps), new CategorySection(this, getResources().getStringArray(R.array.category_public_list)));
		categoryList.setAdapter(categoryAdapter);
		categoryAdapter.notifyDataSetChanged();

		// Set up actionbar style
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_close_white_24dp);
		ViewUtils.setActionBarTypeface(this);
	}

	@Override
	public final void onFriendsLoaded(JSONObject friendsGraphResponse, boolean fromFacebook) {
		//This needs to be here, since this activity overrides the interface, but there is nothing we need to do
	}
}
