/*
 * Turns an incoming link into a cart holding one bottle of a given vintage price. onStart sends
 * signed-out users to sign-in with the same link, and falls back to the main screen when the link
 * is absent or its path does not match. Otherwise it shows a loading dialog, gets the vintage from
 * the local database or fetches and saves it, and calls addVintageToCart. AddToCartCallback then
 * chooses the next screen, and onStop dismisses the dialog.
 */
package app.checkout.flow;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.soltator.activities.BaseActivity;
import com.soltator.checkout.R;
import com.soltator.databasemanager.othermodels.Address;
import com.soltator.databasemanager.vivinomodels.Vintage;
import com.soltator.requestbodies.PostCartBody;
import com.soltator.restmanager.vivinomodels.CartBackend;
import com.soltator.restmanager.vivinomodels.VintageBackend;
import com.soltator.retrofit.TopListInclude;
import com.soltator.retrofit.SoltatorGoRestInterface;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.inject.Inject;

import app.auth.AuthManager;

import app.ui2.VintageUtils;

import app.database.AppDatabase;

import retrofit2.Response;
import retrofit2.Call;
import retrofit2.Callback;

public class VintageLinkActivity extends BaseActivity {

    public ProgressDialog loadingDialog;

    @Inject
    public SoltatorGoRestInterface restService;

    /**
     * Opens the main screen by class name with show_tab set to 1; each fallback in onStart ends
     * here.
     */
    public final void openMainActivity() {
        Intent intent = new Intent();
        intent.setClassName(this, "com.soltator.activities.MainActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        intent.putExtra("show_tab", 1);
        startActivity(intent);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void onStart() {
        super.onStart();
        Intent intent = getIntent();
        final Uri data = intent.getData();

        // The link is handed to sign-in and the task is cleared, so this activity does not stay
        // behind.
        if (AuthManager.getCurrentUser() == null) {
            Intent vintageLinkIntent = new Intent();
            vintageLinkIntent.setClassName(this, "com.soltator.activities.SignInActivity");
            vintageLinkIntent.setData(data);
            vintageLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);

            vintageLinkIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
            startActivity(vintageLinkIntent);
            return;
        }

        if (data == null) {
            openMainActivity();
            return;
        }

        final String path = data.getPath();
        Pattern pattern = Pattern.compile(this.getString(R.string.vc_link_pattern));
        Matcher matcher = pattern.matcher(path);

        if (!matcher.matches()) {
            openMainActivity();
            return;
        }
        // groupCount counts the pattern's capture groups, so this requires a pattern with exactly
        // two: group 1 holds the vintage id and group 2 the price id, and both are parsed as
        // longs.
        if (matcher.groupCount() != 2) {
            openMainActivity();
            return;
        }

        // The dialog is reused if it still exists. A new one is cancelable, and cancelling it runs
        // onBackPressed through ActivityCancelListener mode 0.
        if (loadingDialog != null) {
            loadingDialog.show();
        } else {
            loadingDialog = ProgressDialog.show(this, getString(R.string.loading_dot),
                    null, true, true, new ActivityCancelListener(this, 0));
        }

        final long vintageId = Long.parseLong(matcher.group(1));
        final long priceId = Long.parseLong(matcher.group(2));

        Vintage localVintage = AppDatabase.getVintageDao().load(vintageId);
        Vintage vintage = AppDatabase.getVintageDao().load(vintageId);
        // A vintage missing from the database is fetched, saved and read back, so the cart uses
        // the stored copy; an error reply or a failure goes to the main screen.
        if (vintage == null) {
            restService.getVintageDetails(String.valueOf(vintageId), false, TopListInclude.reference, true, null, null, preferences.getString("pref_key_state", null)).enqueue(new Callback<VintageBackend>() {
                @Override
                public void onResponse(Call<VintageBackend> call, Response<VintageBackend> response) {
                    if (response.isSuccessful()) {
                        VintageBackend vintage = response.body();
                        VintageUtils.saveVintage(vintage, false);
                        Vintage localVintage = AppDatabase.getVintageDao().load(vintage.getId());
                        addVintageToCart(localVintage, priceId);
                    } else {
                        openMainActivity();
                    }
                }

                @Override
                public void onFailure(Call<VintageBackend> call, Throwable t) {
                    openMainActivity();
                }
            });
        } else {
            addVintageToCart(localVintage, priceId);
        }
    }

    /**
     * Posts a cart body for one bottle at the given price. It carries the vintage's URI string
     * (null when there is none), the stored country, the state code derived from the stored state,
     * and the current access token.
     */
    public final void addVintageToCart(Vintage localVintage, long priceId) {

        final Uri vintageUri = VintageUtils.getVintageUri(localVintage);
        String viviUrl = vintageUri != null ? vintageUri.toString() : null;
        String country = preferences.getString("pref_key_country", null);

        String currentToken = AuthManager.getAccessToken();

        PostCartBody postCartBody = new PostCartBody(priceId, viviUrl, localVintage.getId(), 1);
        String stateCode = Address.getStateCode(preferences.getString("pref_key_state", null), getResources());
        Call<CartBackend> addItemToCart = restService.addItemToCart(postCartBody, country, stateCode, currentToken, "");
        addItemToCart.enqueue(new AddToCartCallback(this, postCartBody, localVintage));
    }


    @Override
    public final void onStop() {
        super.onStop();
        // Clearing the field after dismissal makes the next onStart build a new dialog.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

}
