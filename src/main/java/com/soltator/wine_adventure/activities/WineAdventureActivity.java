/*
 * Shows how far the user has come in one wine adventure. onCreate reads the adventure id from the
 * intent (-1 when absent), loads that adventure through the local database's adventure DAO and
 * writes its completed progress as a percentage into the single text view it uses as content.
 */
package com.soltator.wine_adventure.activities;

import android.os.Bundle;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.databasemanager.vivinomodels.Adventure;

import app.database.AppDatabase;

/** One wine adventure ("ARG_ADVENTURE_ID") and how far the user has come in it. */
public class WineAdventureActivity extends BaseActivity {

    public long adventureId;
    public Adventure adventure;
    public TextView progressText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressText = new TextView(this);
        setContentView(progressText);

        adventureId = getIntent().getLongExtra("ARG_ADVENTURE_ID", -1L);
        adventure = AppDatabase.getDaoSession().getAdventureDao().load(adventureId);
        Integer progress = adventure != null ? adventure.getCompletedProgress() : null;
        // A missing adventure or a null progress shows "0%"; a progress of 40 shows "40%".
        progressText.setText((progress != null ? progress : 0) + "%");
    }
}
