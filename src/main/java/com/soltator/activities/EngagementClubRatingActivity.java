/*
 * Builds the club-rating screen in code and fills it from one request. The layout is a column
 * holding the case's bottles view with a translucent overlay stacked on it and a disclaimer below,
 * plus an alert image centred over everything; all of these start hidden. onCreate asks the api
 * for the case preview using the ixda_tix_id, position and token extras. It posts the result, or
 * null, into mixedCaseData, and ViewUpdateObserver of type 12 watches that LiveData to decide
 * which views to show.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.MutableLiveData;

import com.soltator.restmanager.jsonModels.MixedCaseWithCosts;
import com.soltator.views.MixedCaseBottlesView;

import app.observers.ViewUpdateObserver;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Asks a wine club member to rate the club: shows the bottles of the club's case (extras
 * ixda_tix_id, position, token; bottle_count 6 or 12) under a blur that a tap lifts. Without a
 * case only the failed-state image shows. The case goes through ViewUpdateObserver (type 12).
 */
public class EngagementClubRatingActivity extends BaseActivity {

    /** The views of the screen. */
    public static final class Binding {
        public final FrameLayout root;
        public final ImageView imageViewFailedState;
        public final MixedCaseBottlesView mixedCaseBottlesView;
        public final View realtimeBlur;
        public final TextView disclaimer;

        public Binding(FrameLayout root, ImageView imageViewFailedState, MixedCaseBottlesView mixedCaseBottlesView,
                       View realtimeBlur, TextView disclaimer) {
            this.root = root;
            this.imageViewFailedState = imageViewFailedState;
            this.mixedCaseBottlesView = mixedCaseBottlesView;
            this.realtimeBlur = realtimeBlur;
            this.disclaimer = disclaimer;
        }
    }

    public Binding binding;
    public MixedCaseWithCosts mixedCase;
    /**
     * Read from the bottle_count extra, and 6 when the extra is absent.
     */
    public int bottleCount;
    /**
     * Written only through postValue, so the value reaches the observer on the main thread
     * whatever thread the callback runs on.
     */
    public final MutableLiveData<MixedCaseWithCosts> mixedCaseData = new MutableLiveData<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bottleCount = getIntent().getIntExtra("bottle_count", 6);
        FrameLayout root = new FrameLayout(this);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        FrameLayout bottlesFrame = new FrameLayout(this);
        MixedCaseBottlesView bottles = new MixedCaseBottlesView(this);
        bottles.setVisibility(View.GONE);
        bottlesFrame.addView(bottles, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View blur = new View(this);
        // ARGB white with alpha 0xCC, so the overlay is about 80% opaque and the bottles stay
        // faintly visible beneath it.
        blur.setBackgroundColor(0xCCFFFFFF);
        blur.setVisibility(View.GONE);
        // Added after the bottles and sized to match the frame, so it draws over the whole bottles
        // view.
        bottlesFrame.addView(blur, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        column.addView(bottlesFrame);
        TextView disclaimer = new TextView(this);
        disclaimer.setVisibility(View.GONE);
        column.addView(disclaimer);
        root.addView(column);
        ImageView failedState = new ImageView(this);
        failedState.setImageResource(android.R.drawable.ic_dialog_alert);
        failedState.setVisibility(View.GONE);
        // Added last to the root and centred, so it draws above the column when it is shown.
        root.addView(failedState, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        binding = new Binding(root, failedState, bottles, blur, disclaimer);
        setContentView(root);
        // The observer is attached before the request is sent, so it receives whatever the
        // callback posts.
        mixedCaseData.observe(this, new ViewUpdateObserver(this, 12));
        // A missing ixda_tix_id or position is sent as 0, and a missing token is sent as null.
        api.getIxdaTixPreview(getIntent().getLongExtra("ixda_tix_id", 0L), getIntent().getIntExtra("position", 0),
                getIntent().getStringExtra("token")).enqueue(new Callback<MixedCaseWithCosts>() {
            @Override
            public void onResponse(Call<MixedCaseWithCosts> call, Response<MixedCaseWithCosts> response) {
                // An unsuccessful response posts null, just as a failure does, so the observer
                // sees both as having no case.
                mixedCaseData.postValue(response.isSuccessful() ? response.body() : null);
            }

            @Override
            public void onFailure(Call<MixedCaseWithCosts> call, Throwable t) {
                mixedCaseData.postValue(null);
            }
        });
    }
}
