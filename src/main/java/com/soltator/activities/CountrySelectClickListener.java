/*
 * Opens the country picker on the new-profile screen, first making sure a local country table
 * exists. A click starts a background task, held in the activity's countryTask, that tracks the
 * click and checks the local country table. Only when that table is empty does the task download
 * the countries and write them in one database transaction. On the main thread the result decides
 * between showing the activity's country dialog and a network error dialog, and countryTask is
 * then set back to null.
 */
package com.soltator.activities;

import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.soltator.CoreApplication;
import com.soltator.SingleClickListener;
import com.soltator.databasemanager.vivinomodels.Country;
import com.soltator.databasemanager.vivinomodels.CountryDao;
import com.soltator.dialogfragments.NotificationDialogFragment;
import com.soltator.restmanager.vivinomodels.CountryBackend;

import java.io.IOException;

import app.ui2.CountryCacheWriter;
import app.database.AppDatabase;
import app.analytics.Analytics;
import app.session.UserSession;

import soltator.web.app.R;
import retrofit2.Response;
import org.greenrobot.greendao.query.QueryBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import androidx.fragment.app.FragmentTransaction;

public final class CountrySelectClickListener
        extends SingleClickListener
{
    public final NewProfileActivity activity;
    public CountrySelectClickListener(NewProfileActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onSingleClick(View view)
    {
        // The running task is kept in activity.countryTask and cleared in onPostExecute; a
        // cancelled task shows no dialog.
        activity.countryTask = new AsyncTask() {
            @Override
            public final Object doInBackground(Object[] params)
            {
                activity.analytics.track(Analytics.AnalyticsEvent.NEW_PROFILE_BUTTON_COUNTRY);
                QueryBuilder<Country> queryBuilder = AppDatabase.getCountryDao().queryBuilder();
                queryBuilder.orderAsc(CountryDao.Properties.Name);
                Boolean result;
                // A non-empty table counts as loaded with no network call; the query only tests
                // for emptiness, so its ordering by name does not affect the result.
                if (queryBuilder.list().isEmpty())
                {
                    try
                    {
                        UserSession.getInstance();
                        // execute() runs the request synchronously, which works here because
                        // doInBackground runs off the main thread; an IOException from it yields
                        // FALSE.
                        Response response = UserSession.getRestInterface().getCountries(false, false).execute();

                        if (response.isSuccessful())
                        {
                            // All countries are saved in one transaction. setTransactionSuccessful
                            // is reached only if every save returns normally, and endTransaction
                            // in the finally block always runs, so an exception part way through
                            // never marks a partial write as successful.
                            AppDatabase.beginTransaction();

                            try
                            {
                                CountryBackend[] countries = (CountryBackend[]) response.body();

                                for (int i = 0; i < countries.length; ++i)
                                {
                                    CountryCacheWriter.saveCountry(countries[i]);
                                }

                                AppDatabase.setTransactionSuccessful();
                            }
                            finally
                            {
                                AppDatabase.endTransaction();
                            }

                            result = Boolean.TRUE;
                        }
                        else
                        {
                            // An unsuccessful HTTP status gives FALSE, which leads to the error
                            // dialog.
                            result = Boolean.FALSE;
                        }
                    }
                    catch (IOException e)
                    {
                        result = Boolean.FALSE;
                    }
                }
                else
                {
                    result = Boolean.TRUE;
                }

                return result;
            }

            @Override
            public final void onPostExecute(Object result)
            {
                Boolean countriesLoaded = (Boolean) result;
                FirebaseCrashlytics.getInstance().log("onPostExecute");

                try
                {
                    if (!isCancelled())
                    {
                        if (countriesLoaded)
                        {
                            // The chosen country is written to the preference only when one is
                            // set; an empty or null selection leaves the stored value as it was.
                            if (!TextUtils.isEmpty(activity.selectedCountry))
                            {
                                String selectedCountry = activity.selectedCountry;
                                CoreApplication.instance.getWinePreferences().edit().putString("pref_key_country", selectedCountry).apply();
                            }

                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // An old dialog with the same tag is removed in the same transaction
                            // before the new one is shown, so two copies do not stack;
                            // addToBackStack lets Back undo the transaction.
                            Fragment previousDialog = activity.getSupportFragmentManager().findFragmentByTag("selectCountryDialog");

                            if (previousDialog != null)
                            {
                                transaction.remove(previousDialog);
                            }

                            transaction.addToBackStack((String) null);

                            // Adding a fragment that is already added throws, so show is called
                            // only when the dialog is not attached; any exception from show is
                            // recorded in Crashlytics rather than thrown.
                            if (!activity.countryDialog.isAdded())
                            {
                                FirebaseCrashlytics.getInstance().setCustomKey("isAdded", Boolean.toString(false));
                                try
                                {
                                    activity.countryDialog.show(transaction, "selectCountryDialog");
                                }
                                catch (Exception e)
                                {
                                    try
                                    {
                                        FirebaseCrashlytics.getInstance().recordException(e);
                                    }
                                    catch (IllegalStateException stateException)
                                    {
                                        FirebaseCrashlytics.getInstance().recordException(stateException);
                                    }
                                }
                            }
                        }
                        else
                        {
                            FragmentManager fragmentManager = activity.getSupportFragmentManager();
                            FragmentTransaction transaction = fragmentManager.beginTransaction();
                            Fragment previousDialog = activity.getSupportFragmentManager().findFragmentByTag("countryErrorDialog");

                            if (previousDialog != null)
                            {
                                transaction.remove(previousDialog);
                            }

                            transaction.addToBackStack((String) null);

                            // A new error dialog is built each time from the error string and the
                            // network connectivity string.
                            DialogFragment errorDialog = NotificationDialogFragment.newInstance(0, activity.getString(R.string.error), activity.getString(R.string.networkconnectivity_title));

                            try
                            {
                                errorDialog.show(transaction, "countryErrorDialog");
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }
                }
                catch (IllegalStateException e)
                {
                    // An IllegalStateException from the fragment transactions, such as one raised
                    // after the activity has saved its state, is recorded rather than thrown, so
                    // countryTask is still cleared below.
                    FirebaseCrashlytics.getInstance().recordException(e);
                }

                activity.countryTask = null;
            }
        }.execute(new Void[0]);
    }
}
