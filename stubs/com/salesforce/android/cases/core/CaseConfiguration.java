// Stand-in for Salesforce Cases (com.salesforce.service:case-ui), which no registry serves: where
// support cases are sent, the form that takes them, how long its layout is kept, and the values
// the form is filled with.
package com.salesforce.android.cases.core;

public class CaseConfiguration {
    private final String communityUrl;
    private final String formName;
    private final long cacheSeconds;
    private final Object fieldValues;

    public CaseConfiguration(String communityUrl, String formName, long cacheSeconds, Object fieldValues) {
        this.communityUrl = communityUrl;
        this.formName = formName;
        this.cacheSeconds = cacheSeconds;
        this.fieldValues = fieldValues;
    }

    public String getCommunityUrl() {
        return communityUrl;
    }

    public String getFormName() {
        return formName;
    }

    public long getCacheSeconds() {
        return cacheSeconds;
    }

    public Object getFieldValues() {
        return fieldValues;
    }
}
