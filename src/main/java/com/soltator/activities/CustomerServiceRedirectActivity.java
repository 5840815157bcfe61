/*
 * Handles "vivinocustomerservice" deep links and then closes at once. A non-empty "article" query
 * parameter opens that article by numeric id. Failing that, a non-empty "section" parameter starts
 * an ArticleRequest for the section with default scope and language. Any other scheme, or neither
 * parameter, just finishes.
 */
package com.soltator.activities;

import common.TextRecognitionClient;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import app.ui2.CustomerServiceCallback;

import requests.ArticleRequest;
import app.support.ActivityHelper;
import app.support.ContentLanguage;
import app.support.ContentScope;

public class CustomerServiceRedirectActivity extends BaseActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        Uri data = intent.getData();

        if (data != null && "vivinocustomerservice".equals(data.getScheme())) {
            //  Check for article parameter if article id...
            if (!TextUtils.isEmpty(data.getQueryParameter("article"))) {
                Long articleId = null;
                try {
                    // A non-numeric value throws NumberFormatException, which is caught, so
                    // "?article=abc" opens nothing and the screen still closes.
                    articleId = Long.parseLong(data.getQueryParameter("article"));
                    TextRecognitionClient.openArticle(CustomerServiceRedirectActivity.this, articleId);
                } catch (Exception e) {
                    //  Nothing to do here
                }
            } else if (!TextUtils.isEmpty(data.getQueryParameter("section"))) {
                //  if section id present, then redirect...
                String sectionId = data.getQueryParameter("section");
                // Section lookups always use the default content scope and language, whatever the
                // device settings.
                ContentScope scope = ContentScope.DEFAULT;
                ContentLanguage contentLanguage = ContentLanguage.DEFAULT;
                CustomerServiceCallback callbackFunction = new CustomerServiceCallback(this, 7);
                ArticleRequest articlesFromSectionRequest = new ArticleRequest(scope, contentLanguage, sectionId, this, callbackFunction);
                ActivityHelper.execute(articlesFromSectionRequest);
            }
        }
        //  Finish the activity...
        supportFinishAfterTransition();
    }
}
