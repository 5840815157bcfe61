/*
 * Shows a list dialog of countries and starts an AsyncTask, built with this fragment, as the
 * dialog is created. The "arg_top_countries" flag picks which task runs. setCountries replaces the
 * adapter's contents with CountryItem rows that know the "arg_country" code. Tapping a CountryItem
 * row reports its country to a Listener, and onDestroy cancels the task.
 */
package com.soltator.dialogfragments;

import android.app.Dialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.soltator.databasemanager.vivinomodels.Country;

import java.util.List;

import countrylist.CountryItem;
import ui.listeners.CountryListBuildTask;
import ui.listeners.CountryLoadTask;

/**
 * A list of countries to pick from, "arg_country" marked as chosen. The countries are fetched
 * into the local database first; with "arg_top_countries" the most producing ones head the list.
 * The pick goes to the parent fragment or the activity when it implements Listener.
 */
public class SelectCountryDialogFragment extends DialogFragment {

    public interface Listener {
        void onCountrySelected(Country country);
    }

    /**
     * adapter is created in onCreateDialog, so setCountries must not run before that.
     */
    public ArrayAdapter<Object> adapter;
    public AsyncTask<Void, Void, Void> loadTask;

    public static SelectCountryDialogFragment newInstance(String selectedCountryCode, boolean topCountries) {
        SelectCountryDialogFragment fragment = new SelectCountryDialogFragment();
        Bundle args = new Bundle();
        args.putString("arg_country", selectedCountryCode);
        args.putBoolean("arg_top_countries", topCountries);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        adapter = new ArrayAdapter<>(requireActivity(), android.R.layout.simple_list_item_1);
        // Missing arguments or a missing flag fall back to CountryLoadTask.
        boolean topCountries = getArguments() != null && getArguments().getBoolean("arg_top_countries");
        loadTask = topCountries ? new CountryListBuildTask(this) : new CountryLoadTask(this);
        // Loading starts before the dialog is built. The adapter already exists, empty, so results
        // that arrive later fill it in place.
        loadTask.execute();
        return new AlertDialog.Builder(requireActivity())
                .setAdapter(adapter, (dialog, which) -> {
                    Object item = adapter.getItem(which);
                    // Tapping a row that is not a CountryItem does nothing beyond AlertDialog's
                    // normal close.
                    if (item instanceof CountryItem) {
                        // The parent fragment is preferred when it implements Listener, then the
                        // activity. If neither implements it, the pick is dropped.
                        Object host = getParentFragment() instanceof Listener ? getParentFragment() : getActivity();
                        if (host instanceof Listener) {
                            ((Listener) host).onCountrySelected(((CountryItem) item).country);
                        }
                    }
                })
                .create();
    }

    /** Shows the countries, in the given order. */
    public void setCountries(List<Country> countries) {
        // Without arguments the selected code is null, and each row is built with that null.
        String selected = getArguments() != null ? getArguments().getString("arg_country") : null;
        // Clearing first means a repeated call replaces the list rather than appending to it.
        adapter.clear();
        for (Country country : countries) {
            adapter.add(new CountryItem(getActivity(), country, selected));
        }
    }

    @Override
    public void onDestroy() {
        // After cancel, AsyncTask calls onCancelled instead of onPostExecute. true also allows the
        // background thread to be interrupted.
        if (loadTask != null) {
            loadTask.cancel(true);
        }
        super.onDestroy();
    }
}
