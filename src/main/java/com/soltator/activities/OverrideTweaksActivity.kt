/*
 * Lets a user view and override tweak values, either by deep link or through a tabbed, searchable
 * list. A launch carrying query parameters writes each parameter into the store from
 * TweaksOverrideStore, then restarts the app from SplashActivity and closes without showing any
 * UI. Otherwise the screen builds two option lists: UI options from SupercardStyle and A/B test
 * keys from analysis. Selecting a tab swaps in a fresh OverrideTweaksAdapter and reapplies the
 * current search text. The menu's reset action and search field both act on whichever adapter is
 * current.
 */
package com.soltator.activities

import app.ui2.loadOverrides
import app.feed.OverrideTweaksAdapter
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import bindings.RecyclerTabsBinding
import com.google.android.material.tabs.TabLayout
import app.ui2.SupercardStyle
import app.ui2.TweaksOverrideStore
import app.viewutil.ViewLookup
import soltator.web.app.R
import javax.inject.Inject

class OverrideTweaksActivity : Hilt_OverrideTweaksActivity() {

    /**
     * Store that the deep-link branch reads and writes, and that each adapter is given.
     */
    @Inject
    lateinit var tweaksUseCase: TweaksOverrideStore

    lateinit var binding: RecyclerTabsBinding

    /**
     * Replaced on every tab selection, so menu actions always reach the adapter for the visible
     * tab.
     */
    lateinit var overrideTweaksAdapter: OverrideTweaksAdapter

    /**
     * Last text typed in the search field; it stays null until the field first changes, and until
     * then no filter is applied.
     */
    var filterQuery: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        intent.data?.let { deepLink ->
            deepLink.queryParameterNames.forEach {
                // The map is loaded and saved once per parameter, so with two parameters the store
                // is written twice, each time with one more key set.
                val overrides = tweaksUseCase.loadOverrides()
                // Each key gets the first value given for that name in the link.
                overrides[it] = deepLink.getQueryParameter(it)
                tweaksUseCase.saveOverrides(overrides)
            }

            // reopen the app from the splash activity in a fresh task
            startActivity(Intent(this, SplashActivity::class.java).apply {
                // Clearing the task drops every existing activity, so the app starts again from
                // the splash screen with the new overrides already saved.
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            })
            supportFinishAfterTransition()
            // Returning here skips inflating the layout, so this activity never shows a UI for a
            // deep link.
            return
        }

        val view = layoutInflater.inflate(R.layout.activity_override_tweaks, null, false)
        fun missingView(id: Int) =
            NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        // Each lookup throws a NullPointerException naming the resource if the layout lacks that
        // ID.
        val recyclerView = ViewLookup.findChildViewById(R.id.recycler_view, view) as RecyclerView?
            ?: throw missingView(R.id.recycler_view)
        val tabLayout = ViewLookup.findChildViewById(R.id.tab_layout, view) as TabLayout?
            ?: throw missingView(R.id.tab_layout)
        binding = RecyclerTabsBinding(view as ConstraintLayout, recyclerView, tabLayout, 1)
        setContentView(binding.root)
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }

        val uiTweaksOptions: MutableList<String> = mutableListOf()
        val abTestTweaksOptions: MutableList<String> = mutableListOf()

        SupercardStyle.values().forEach {
            // Only styles whose optionType is 1 are listed on the first tab.
            if (1 == it.optionType) uiTweaksOptions.add(it.name)
        }

        if (analysis.getABTestKeys() != null) {
            abTestTweaksOptions.addAll(analysis.getABTestKeys()!!)
        }

        binding.tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {}
            override fun onTabUnselected(tab: TabLayout.Tab?) {}
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Position 0 shows UI options with the flag set to true; every other position
                // shows A/B keys with false.
                overrideTweaksAdapter = if (tab.position == 0) {
                    OverrideTweaksAdapter(uiTweaksOptions, tweaksUseCase, analysis, true)
                } else {
                    OverrideTweaksAdapter(abTestTweaksOptions, tweaksUseCase, analysis, false)
                }

                binding.recyclerView.adapter = overrideTweaksAdapter

                // Reapplying the filter keeps the new tab's list narrowed to the query already
                // typed.
                applyFilter()
            }
        })

        // Tab 0's adapter is installed directly, since onTabSelected is not relied on for the
        // initially selected tab.
        overrideTweaksAdapter = OverrideTweaksAdapter(uiTweaksOptions, tweaksUseCase, analysis, true)
        binding.recyclerView.adapter = overrideTweaksAdapter
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.override_tweaks_menu, menu)

        menu.findItem(R.id.action_reset_all).setOnMenuItemClickListener {
            overrideTweaksAdapter.resetAll()
            true
        }

        val searchView = menu.findItem(R.id.action_search).actionView as SearchView
        searchView.queryHint = "Filter key"
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                filterQuery = newText
                applyFilter()
                return false
            }
        })

        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                supportFinishAfterTransition()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun applyFilter() {
        if (filterQuery != null) {
            // An empty query, which the field sends after being cleared, is still passed to the
            // filter.
            overrideTweaksAdapter.filter.filter(filterQuery)
        }
    }
}
