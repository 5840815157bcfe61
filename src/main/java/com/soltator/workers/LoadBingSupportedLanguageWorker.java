/*
 * Refreshes the stored set of translation language codes with one request: a network error
 * retries, while an unsuccessful response keeps the old set and succeeds.
 */
package com.soltator.workers;

import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.work.WorkerParameters;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.ui2.LanguageUtils;
import retrofit2.Response;

/**
 * Downloads the language codes that the translation service supports and stores them where
 * LanguageUtils.getBingSupportedLanguages reads them.
 */
public class LoadBingSupportedLanguageWorker extends ConnectedWorker {

    public LoadBingSupportedLanguageWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
    }

    @NonNull
    @Override
    public final Result doWork() {
        try {
            Response<List<LanguageUtils.LanguageInfo>> response = getApi().getTranslationLanguages().execute();
            if (response.isSuccessful() && response.body() != null) {
                Set<String> codes = new HashSet<>();
                for (LanguageUtils.LanguageInfo language : response.body()) {
                    // Null entries and null codes are skipped, and duplicate codes collapse in the
                    // set.
                    if (language != null && language.code != null) {
                        codes.add(language.code);
                    }
                }
                // The new set replaces the stored one whole, so an empty list stores an empty set.
                getPreferences().edit().putStringSet("PREF_KEY_BING_SUPPORTED_LANGUAGES", codes).apply();
            }
        } catch (IOException e) {
            Log.e("LoadBingSupportedLanguageWorker", "IOException", e);
            return Result.retry();
        }
        return Result.success();
    }
}
