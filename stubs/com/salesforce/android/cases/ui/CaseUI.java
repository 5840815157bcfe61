// Stand-in for Salesforce Cases (com.salesforce.service:case-ui), which no registry serves. The
// case service can't be reached from here: creating a client always ends in an error, as it would
// with the service out of reach.
package com.salesforce.android.cases.ui;

import android.content.Context;

import com.salesforce.android.cases.core.CaseConfiguration;
import com.salesforce.android.service.common.utilities.control.Async;

import java.io.IOException;

public class CaseUI {
    /** The shared instance; callers create it on first use. */
    public static CaseUI instance;

    public final Context context;
    public CaseConfiguration configuration;
    public CaseUIClient client;

    public CaseUI(Context context) {
        this.context = context;
    }

    public Async<CaseUIClient> createClient() {
        String url = configuration != null ? configuration.getCommunityUrl() : null;
        return Async.failed(new IOException("The case service can't be reached: " + url));
    }
}
