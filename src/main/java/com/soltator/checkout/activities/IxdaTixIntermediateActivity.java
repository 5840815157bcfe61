/*
 * Turns the club id from a deep link path or from an intent extra into a price request, and
 * watches for the result. A path that does not match, or whose id is not a number, sends the user
 * to the main screen instead. The parsed id is written back as the same extra a direct launch
 * would carry, so both launch paths then go through one check. The price fetch runs in the view
 * model's scope, and this activity observes the prices the view model exposes.
 */
package com.soltator.checkout.activities;

import androidx.lifecycle.ViewModelKt;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import app.binding.IntermediateBinding;

import com.soltator.activities.BaseActivity;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

import app.ui2.ViewModelHelper;

import checkout.location.IxdaTixPricesRequest;
import checkout.location.IxdaTixViewModel;

public class IxdaTixIntermediateActivity extends BaseActivity {
    public static final int UNSET_ID;
    public IxdaTixViewModel ixdaTixViewModel;
    public long ixdaTixId;

    static {
        UNSET_ID = 0;
    }

    /**
     * Opens the main activity by class name with tab 4 selected and finishes this one. Every
     * failure path in onCreate ends here and returns at once.
     */
    public final void redirectToMainTab() {
        final Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.putExtra("show_tab", 4);
        this.startActivity(intent);
        this.supportFinishAfterTransition();
    }

    @Override
    public final void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        final Uri data = this.getIntent().getData();
        this.setContentView(IntermediateBinding.inflate(this.getLayoutInflater()).rootView);
        if (data != null) {
            // The pattern must match the whole path. For /wine_club/42/signup/prices, group 1 is
            // "42". Because .* also crosses slashes, /wine_club/a/b/signup/prices matches with
            // "a/b", and that then fails to parse.
            final Matcher matcher = Pattern.compile("\\/wine_club\\/(.*)\\/signup\\/prices").matcher(data.getPath());
            if (!matcher.matches()) {
                this.redirectToMainTab();
                return;
            }
            else {
                try {
                    // A non-numeric or out-of-range group makes Long.parseLong throw, which
                    // redirects. On success the id is stored under the extra name that the check
                    // below reads.
                    this.getIntent().putExtra("wine_club_id", Long.parseLong(matcher.group(1)));
                }
                catch (Exception ex) {
                    this.redirectToMainTab();
                    return;
                }
            }
        }
        // Without a data URI, the caller has to supply the id directly as this extra.
        if (this.getIntent() == null || !this.getIntent().hasExtra("wine_club_id")) {
            this.redirectToMainTab();
            return;
        }
        if (this.getIntent().hasExtra("wine_club_id")) {
            this.ixdaTixId = this.getIntent().getLongExtra("wine_club_id", 0L);
        }
        ViewModelHelper.getInstance();
        // The view model is scoped to this activity, so it survives configuration changes. The
        // request launched in its viewModelScope is cancelled when the model is cleared.
        final IxdaTixViewModel viewModel = new ViewModelProvider(this).get(IxdaTixViewModel.class);
        this.ixdaTixViewModel = viewModel;
        final long clubId = this.ixdaTixId;
        // fetch the club's prices in the view model's scope
        BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel), Dispatchers.getDefault(), CoroutineStart.DEFAULT, new IxdaTixPricesRequest(viewModel, clubId, null));
        // With this activity as lifecycle owner, price updates are delivered only while it is
        // started.
        viewModel.prices.observe(this, new com.stripe.android.ObserverDispatcher(this, 17));
    }
}
