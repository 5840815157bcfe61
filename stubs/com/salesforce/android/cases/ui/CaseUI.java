// Stand-in for Salesforce Cases (com.salesforce.service:case-ui), which no registry serves: the
// case service. Its form (CaseFormActivity) takes the user's message and hands it to the app's
// listener, to be sent as a case or taken into a live chat. A client sends the configured case:
// the field values are posted as JSON to the community URL's path plus the form's name, on the
// site that the setting "soltator.support.url" names (a run points it at the backend stand-in;
// without it, the community URL's own site). The open form then shows that the case was sent.
package com.salesforce.android.cases.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.salesforce.android.cases.core.CaseConfiguration;
import com.salesforce.android.service.common.utilities.control.Async;

import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

public class CaseUI {
    /** The shared instance; callers create it on first use. */
    public static CaseUI instance;
    // Told what the open form's user chose
    static FormListener formListener;
    static CaseFormActivity openForm;

    public final Context context;
    public CaseConfiguration configuration;
    public CaseUIClient client;

    public interface FormListener {
        void onSend(Activity form, HashMap<String, Object> values);

        void onChat(Activity form, HashMap<String, Object> values);
    }

    public CaseUI(Context context) {
        this.context = context;
    }

    /** Opens the form with the message filled in; the listener hears what the user sends. */
    public static void showForm(Activity from, String message, FormListener listener) {
        formListener = listener;
        from.startActivity(new Intent(from, CaseFormActivity.class).putExtra("message", message));
    }

    public Async<CaseUIClient> createClient() {
        Async<CaseUIClient> async = new Async<>();
        CaseConfiguration sent = configuration;
        Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            try {
                post(sent);
                CaseUIClient opened = () -> {
                };
                main.post(() -> {
                    client = opened;
                    if (openForm != null && !openForm.isFinishing()) {
                        openForm.showSent();
                    }
                    async.setResult(opened);
                });
            } catch (IOException e) {
                main.post(() -> async.setError(e));
            }
        }).start();
        return async;
    }

    private static void post(CaseConfiguration sent) throws IOException {
        Object values = sent.getFieldValues();
        Map<?, ?> fields = values instanceof Supplier ? (Map<?, ?>) ((Supplier<?>) values).get() : new HashMap<>();
        String site = System.getProperty("soltator.support.url", "").trim();
        Uri community = Uri.parse(sent.getCommunityUrl());
        String url = (site.isEmpty() ? community.getScheme() + "://" + community.getEncodedAuthority() : site.replaceAll("/+$", ""))
                + community.getEncodedPath() + "/" + Uri.encode(sent.getFormName());
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(new JSONObject(fields).toString().getBytes(StandardCharsets.UTF_8));
        }
        int status = connection.getResponseCode();
        connection.disconnect();
        if (status < 200 || status >= 300) {
            throw new IOException("The case service answered " + status + " for " + url);
        }
    }
}
