// Stand-in for Salesforce Cases (com.salesforce.service:case-ui), which no registry serves: an open
// connection to the case service.
package com.salesforce.android.cases.ui;

public interface CaseUIClient {
    void close();
}
