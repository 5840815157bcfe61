/*
 * Shows a list of reasons in a bottom sheet, for skipping a delivery, for cancelling, or for
 * choosing a sub-reason. The ReasonType extra picks the title, subtitle and REST call, while
 * sub-reasons arrive ready-made in a second extra and need no request. A missing or unknown type,
 * or an empty sub-reason list, closes the screen before any view setup. The pending request is
 * kept in reasonsCall so onDestroy can cancel it, and dragging the sheet to hidden finishes the
 * activity.
 */
package com.soltator.marketsection.activities;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.adapters.ReasonAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.soltator.activities.BaseActivity;
import com.soltator.jsonModels.IxdaTixReason;
import com.soltator.marketsection.R;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.session.UserSession;

public class ReasonActivityWithBottomSheetBehaviour extends BaseActivity implements ReasonAdapter.ReasonAdapterListener {

    public enum ReasonType {SKIP, CANCEL, SUB_REASONS}

    public ReasonType reasonType;
    public RecyclerView reasonsRecyclerView;
    public View progressBar;
    public ArrayList subReasons;
    public Call<List<IxdaTixReason>> reasonsCall = null;
    public String titleText = null;
    public String subtitleText = null;

    @Override public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reason_with_bottom_sheet_behaviour);
        // Null when the extra is absent; each equals check below is called on a constant, so null
        // falls through to the finishing else branch.
        reasonType = (ReasonType) getIntent().getSerializableExtra("WINE_CLUB_REASON_TYPE");

        if (ReasonType.SKIP.equals(reasonType)) {
            titleText = getString(R.string.skip_this_delivery);
            subtitleText = getString(R.string.is_there_a_specific_reason_you_want_to_skip_this_box);
            reasonsCall = UserSession.getInstance().getRestInterface().getSkipReasons();

        } else if (ReasonType.CANCEL.equals(reasonType)) {
            titleText = getString(R.string.we_are_sad_to_see_you_go);
            subtitleText = getString(R.string.help_us_improve_the_club_by_letting_us_know_why_you_are_leaving);
            reasonsCall = UserSession.getInstance().getRestInterface().getUnsubscribeReasons();

        } else if (ReasonType.SUB_REASONS.equals(reasonType)) {
            // For SUB_REASONS the title, subtitle and reasonsCall all stay null, and the unchecked
            // cast trusts the extra to hold a list.
            if (getIntent().hasExtra("WINE_CLUB_SUB_REASONS")) {
                subReasons = (ArrayList) getIntent().getSerializableExtra("WINE_CLUB_SUB_REASONS");
            }
            if (subReasons == null || subReasons.isEmpty()) {
                supportFinishAfterTransition();
                return;
            }
        } else {
            supportFinishAfterTransition();
            return;
        }

        Window window = getWindow();
        window.setStatusBarColor(ContextCompat.getColor(getBaseContext(), android.R.color.transparent));

        progressBar = findViewById(R.id.progress_bar);
        reasonsRecyclerView = findViewById(R.id.recycler_view);
        // The recycler view itself is the bottom sheet, so hiding it by drag closes the whole
        // activity.
        BottomSheetBehavior bsb = BottomSheetBehavior.from(reasonsRecyclerView);
        bsb.addBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
            @Override public void onSlide(View view, float v) { }
            @Override public void onStateChanged(View view, int i) {
                if (i == BottomSheetBehavior.STATE_HIDDEN) {
                    supportFinishAfterTransition();
                }
            }
        });

        progressBar.setVisibility(View.GONE);

        // Sub-reasons are shown at once; the other types show the progress bar until the request
        // returns.
        if (ReasonType.SUB_REASONS.equals(reasonType)) {
            ReasonAdapter adapter = new ReasonAdapter(this, titleText, subtitleText, subReasons, this, false, true);
            reasonsRecyclerView.setAdapter(adapter);
        } else {
            progressBar.setVisibility(View.VISIBLE);
            reasonsCall.enqueue(new Callback<List<IxdaTixReason>>() {

                @Override
                public void onFailure(Call<List<IxdaTixReason>> call, Throwable t) {
                    progressBar.setVisibility(View.GONE);
                }

                @Override public void onResponse(Call<List<IxdaTixReason>> call, Response<List<IxdaTixReason>> response) {
                    progressBar.setVisibility(View.GONE);
                    // A failed, unsuccessful or empty reply only hides the progress bar, leaving
                    // the sheet with no adapter.
                    if (response.isSuccessful()) {
                        List<IxdaTixReason> reasons = response.body();
                        if (reasons != null && !reasons.isEmpty()) {
                            ReasonAdapter adapter = new ReasonAdapter(
                                    ReasonActivityWithBottomSheetBehaviour.this,
                                    titleText, subtitleText, reasons,
                                    ReasonActivityWithBottomSheetBehaviour.this,
                                    true, false);
                            reasonsRecyclerView.setAdapter(adapter);
                        }
                    }
                }
            });
        }
    }


    @Override protected void onDestroy() {
        // Null for SUB_REASONS and for screens that closed early, so only screens backed by a
        // request have a call to cancel.
        if (reasonsCall != null) {
            reasonsCall.cancel();
        }
        super.onDestroy();
    }

    @Override public final boolean onOptionsItemSelected(MenuItem item) {
        int i = item.getItemId();
        if (i == android.R.id.home) {

            supportFinishAfterTransition();
            return true;

        }
        return super.onOptionsItemSelected(item);
    }
}
