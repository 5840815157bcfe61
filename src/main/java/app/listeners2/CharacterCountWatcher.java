/*
 * Keeps the tweet screen's characters-left label current: after each edit it recomputes the
 * remaining count from the input length and shows it through a plural-aware string.
 */
package app.listeners2;

import android.text.Editable;
import android.text.TextWatcher;

import com.soltator.activities.ShareToTwitterActivity;

import soltator.web.app.R;

public final class CharacterCountWatcher implements TextWatcher {
  public final ShareToTwitterActivity activity;

  public CharacterCountWatcher(ShareToTwitterActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void afterTextChanged(Editable editable) {
    int len = activity.tweetInput.getText().length();
    // Both branches give maxLength minus the length, since an empty input yields maxLength; with a
    // maxLength of 140 and 150 characters typed, left is -10 and is shown as is.
    int left = len > 0 ? activity.maxLength - len : activity.maxLength;
    activity.charactersLeft.setText(activity.getResources().getQuantityString(R.plurals.characters_left_plural, left, left));
  }

  @Override
  public final void beforeTextChanged(CharSequence charSequence, int n, int n2, int n3) {}

  @Override
  public final void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {}
}
