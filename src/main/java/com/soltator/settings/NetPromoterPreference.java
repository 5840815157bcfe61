/*
 * A preference that shows a score picker on a tick bar and stores the chosen index as an int. When
 * PromoterScoreJob holds a survey with answers, the bar gets one tick per answer, the end labels
 * show the first and last answers, and the title shows the question. In that case a last score
 * from the survey overrides the stored choice. Without that data the bar falls back to eleven
 * ticks, 0 to 10. Moving the thumb stores the new index at once and fades the end label that the
 * thumb reaches.
 */
package com.soltator.settings;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.preference.Preference;

import app.jobs.PromoterScoreJob;

import com.soltator.jsonModels.NetPromoterScoreBasic;
import com.soltator.views.NetPromoterRangeBar;

import soltator.web.app.R;
import androidx.preference.PreferenceViewHolder;

public class NetPromoterPreference extends Preference {
  /**
   * -1 means nothing has been chosen yet; any other value is a tick index.
   */
  public int selectedScore = -1;
  public NetPromoterRangeBar rangeBar;
  public TextView titleView;
  public TextView startValueView;
  public TextView endValueView;

  public NetPromoterPreference(Context context) {
    super(context);
  }

  public NetPromoterPreference(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public NetPromoterPreference(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  public NetPromoterPreference(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
  }

  @Override
  public void onSetInitialValue(boolean restoreValue, Object defaultValue) {
    if (restoreValue) {
      // The current value, which starts at -1, serves as the default, so when nothing was
      // persisted it stays -1.
      selectedScore = getPersistedInt(selectedScore);
    }
  }

  @Override
  public void onBindViewHolder(PreferenceViewHolder holder) {
    super.onBindViewHolder(holder);
    titleView = (TextView)holder.findViewById(android.R.id.title);
    startValueView = (TextView)holder.findViewById(R.id.start_value);
    endValueView = (TextView)holder.findViewById(R.id.end_value);
    rangeBar = (NetPromoterRangeBar)holder.findViewById(R.id.rangebar);
    rangeBar.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    NetPromoterScoreBasic last_score;
    // The answers list must not be empty here, because get(0) throws on an empty list.
    if (PromoterScoreJob.promoterScore != null && PromoterScoreJob.promoterScore.answers != null) {
      rangeBar.setTickCount(PromoterScoreJob.promoterScore.answers.size());
      startValueView.setText(PromoterScoreJob.promoterScore.answers.get(0));
      endValueView.setText(PromoterScoreJob.promoterScore.answers.get(PromoterScoreJob.promoterScore.answers.size() - 1));
      if (PromoterScoreJob.promoterScore.last_score != null && PromoterScoreJob.promoterScore.last_score.score != null) {
        // A stored last score wins over the local choice and is written back, so later bindings
        // without it still show it.
        last_score = PromoterScoreJob.promoterScore.last_score;
        rangeBar.setFirstThumb(false);
        rangeBar.setThumbIndices(last_score.score);
        updateValueLabels(PromoterScoreJob.promoterScore.last_score.score);
        selectedScore = PromoterScoreJob.promoterScore.last_score.score;
        persistInt(this.selectedScore);
      } else if (selectedScore == -1) {
        rangeBar.setFirstThumb(true);
        // With nothing chosen, the thumb starts in the middle: 11 answers give index 5, and 4
        // answers give 2.
        rangeBar.setThumbIndices(PromoterScoreJob.promoterScore.answers.size() / 2);
      } else {
        if (selectedScore == 5) {
          rangeBar.setFirstThumb(true);
        }

        rangeBar.setThumbIndices(selectedScore);
      }

      String question = PromoterScoreJob.promoterScore.question;
      if (question != null) {
        titleView.setText(question);
      }
    } else {
      // Eleven ticks give indices 0 to 10, which match the end checks in updateValueLabels.
      rangeBar.setTickCount(11);
      if (selectedScore == -1) {
        rangeBar.setFirstThumb(true);
        rangeBar.setThumbIndices(5);
      } else {
        Log.w("NetPromoterPreference", String.valueOf(selectedScore));
        rangeBar.setFirstThumb(false);
        rangeBar.setThumbIndices(selectedScore);
      }
    }

    rangeBar.setOnRangeBarChangeListener(new NetPromoterRangeBar.OnRangeBarChangeListener() {
      @Override
      public void onIndexChangeListener(NetPromoterRangeBar rangeBar, int rightThumbIndex) {
        // Each move is persisted at once, with no separate save step.
        selectedScore = rightThumbIndex;
        persistInt(rightThumbIndex);
        updateValueLabels(rightThumbIndex);
      }
    });
  }

  @Override
  public void onClick() {
  }

  // Fades out the end label that the selected thumb sits on
  public void updateValueLabels(int score) {
    // Examples: 0 fades the start label, and 10 or the last answer index fades the end label. Any other
    // score shows both labels.
    if (score == 0) {
      // Only the start label fades here; the end label keeps whatever alpha it had.
      startValueView.animate().alpha(0.0F);
    } else if (score != 10 && (PromoterScoreJob.promoterScore == null || PromoterScoreJob.promoterScore.answers == null || score != PromoterScoreJob.promoterScore.answers.size() - 1)) {
      startValueView.animate().alpha(1.0F);
      endValueView.animate().alpha(1.0F);
    } else {
      // Only the end label fades here; the start label keeps its last alpha.
      endValueView.animate().alpha(0.0F);
    }
  }
}
