package app.ui2;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The checkout screens' web page sheet: terms, survey and content pages. Its callers only set a
 * page and show it, so the page opens in the device's browser; nothing is paid through it.
 */
public class PaymentSheet {
    public final Activity activity;
    public String url;
    public final Map<String, String> parameters = new LinkedHashMap<>();

    public PaymentSheet(Activity activity) {
        this.activity = activity;
    }

    // A new page drops the query values of the last one
    public void setUrl(String url) {
        this.url = url;
        parameters.clear();
    }

    public void addParameter(String name, String value) {
        if (value != null) {
            parameters.put(name, value);
        }
    }

    public void loadUrl(String url) {
        setUrl(url);
    }

    /** The page with its query values; null without a page. */
    public Uri buildUri() {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> parameter : parameters.entrySet()) {
            builder.appendQueryParameter(parameter.getKey(), parameter.getValue());
        }
        return builder.build();
    }

    public void show() {
        Uri uri = buildUri();
        if (uri == null || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, uri));
        } catch (ActivityNotFoundException e) {
            Log.w("PaymentSheet", "No browser for " + uri);
        }
    }

    public void open() {
        show();
    }

    // The browser keeps no state of this sheet
    public void destroy() {
        url = null;
        parameters.clear();
    }

    public void dispose() {
        destroy();
    }
}
