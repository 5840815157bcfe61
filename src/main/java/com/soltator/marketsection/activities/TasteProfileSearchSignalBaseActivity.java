package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.SignalInput;
import com.soltator.jsonModels.SignalType;
import com.soltator.workers.SendSignalWorker;

import app.analytics.Analytics;
import app.database.AppDatabase;
import app.explore.ExploreFilterType;
import soltator.web.app.R;

/**
 * Base of the screens where the user likes or dislikes a style, region or grape ("taste profile
 * search type" and its id "taste profile search type id"). It shows the name with a like and a
 * dislike button; the subclass stores the choice.
 */
public abstract class TasteProfileSearchSignalBaseActivity extends BaseActivity {

    public static final int DEFAULT_ID = -1;

    public ExploreFilterType searchType;
    public ExploreFilterType filterType;
    public long signalId = DEFAULT_ID;
    public long clubId = DEFAULT_ID;
    public String preferenceName;
    public SignalType.Name likeSignal;
    public SignalType.Name dislikeSignal;
    public TextView nameTextView;
    public View likeButton;
    public View dislikeButton;

    public abstract Analytics.AnalyticsEvent getActionTrackingEvent();

    public abstract Analytics.AnalyticsEvent getShowTrackingEvent();

    public abstract String getTrackingPageName();

    public abstract String getTrackingTypeName();

    public abstract void onLikeSelected();

    public abstract void onDislikeSelected();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_taste_profile_search_signal);
        nameTextView = findViewById(R.id.name_text);
        likeButton = findViewById(R.id.like_button);
        dislikeButton = findViewById(R.id.dislike_button);
        searchType = (ExploreFilterType) getIntent().getSerializableExtra("taste profile search type");
        filterType = searchType;
        signalId = getIntent().getLongExtra("taste profile search type id", DEFAULT_ID);
        clubId = getIntent().getLongExtra("wine_club_id", DEFAULT_ID);
        if (searchType == null) {
            return;
        }
        preferenceName = loadName();
        nameTextView.setText(preferenceName);
        // The signals that go with a like or a dislike of this kind of object (inferred)
        switch (searchType) {
            case GRAPE:
                likeSignal = SignalType.Name.UWP_GRAPE_LOOKUP;
                dislikeSignal = SignalType.Name.UWP_GRAPE_TYPE_NEG;
                break;
            default:
                likeSignal = SignalType.Name.UWP_STYLE_LOOKUP;
                dislikeSignal = SignalType.Name.UWP_REGIONAL_STYLE_NEG;
                break;
        }
        likeButton.setOnClickListener(v -> onLikeSelected());
        dislikeButton.setOnClickListener(v -> onDislikeSelected());
        Analytics.getInstance().track(getShowTrackingEvent(), "Type", getTrackingTypeName(), getFilterKey(), getFilterValue(),
                "Name", preferenceName, "Page", getTrackingPageName());
    }

    // The name of the liked object, from the local database
    private String loadName() {
        switch (searchType) {
            case REGION: {
                com.soltator.databasemanager.vivinomodels.Region region = AppDatabase.getRegionDao().load(signalId);
                return region != null ? region.getName() : null;
            }
            case GRAPE: {
                com.soltator.databasemanager.vivinomodels.Grape grape = AppDatabase.getGrapeDao().load(signalId);
                return grape != null ? grape.getName() : null;
            }
            default: {
                com.soltator.databasemanager.vivinomodels.WineStyle style = AppDatabase.getWineStyleDao().load(signalId);
                return style != null ? style.getName() : null;
            }
        }
    }

    public Analytics.AnalyticsEvent getTrackingEventShow() {
        return getShowTrackingEvent();
    }

    public Analytics.AnalyticsEvent getTrackingEventAction() {
        return getActionTrackingEvent();
    }

    public String getTrackingType() {
        return getTrackingTypeName();
    }

    public String getFilterKey() {
        return "Tab";
    }

    public String getFilterValue() {
        return searchType != null ? searchType.tabName : null;
    }

    public long getSignalId() {
        return signalId;
    }

    // A look-up of the object (a grape page opened from here) is sent as a signal
    public void recordSignal(long id, String region) {
        if (id >= 0) {
            SendSignalWorker.enqueueSignal(new SignalInput(SignalType.Name.UWP_GRAPE_LOOKUP, id));
        }
    }

    // Shows the screen again for the current filter
    public void applyFilter() {
        nameTextView.setText(preferenceName);
    }

    public void reloadResults() {
        applyFilter();
    }
}
