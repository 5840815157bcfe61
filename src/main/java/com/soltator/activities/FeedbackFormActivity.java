/*
 * Collects a free-text suggestion for improvement. The Done menu item stays disabled until the
 * comment holds non-whitespace text. Back, Up and Done all close the screen with the same
 * slide-down animation. The text watcher and onCreateOptionsMenu share doneMenuItem, and the
 * watcher does nothing until the menu exists.
 */
package com.soltator.activities;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.soltator.CoreApplication;
import com.soltator.views.ViewUtils;

import soltator.web.app.R;

public class FeedbackFormActivity extends BaseActivity
{

	public MenuItem doneMenuItem;
	public EditText commentEdit;

	@Override
	public final void onBackPressed()
	{
		// The transition is overridden right after finish so this exit uses the slide-down
		// animation.
		finish();

		overridePendingTransition(
				R.anim.steady_animation,
				R.anim.out_from_bottom);
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		getWindow().setSoftInputMode(5);

		setContentView(R.layout.add_comment);

		getSharedPreferences("wine_list", 0);

		CoreApplication.getCurrentUserId();

		getIntent().getFloatExtra("rating", -1);

        TextView charactersCountText = (TextView) findViewById(R.id.txtCharectersRemaining);

		charactersCountText.setVisibility(View.GONE);

		commentEdit = (EditText) findViewById(R.id.edtComments);

		commentEdit.setHint(R.string.tell_us_how_to_improve);

		// The watcher re-checks the Done item on every edit.
		commentEdit.addTextChangedListener(commentTextWatcher);

		final ProgressBar progressBar =
				(ProgressBar) findViewById(R.id.addComment_progressBar);

		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);
		ViewUtils.setActionBarTypeface(this);
	}

	@Override
	public final boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflater = getMenuInflater();
		inflater.inflate(
				R.menu.done,
				menu);

		// The initial state follows the same rule as the watcher, so text typed before the menu
		// was built is taken into account.
		doneMenuItem = menu.findItem(R.id.action_done);
		// Done waits for a written idea (commentTextWatcher enables it)
		doneMenuItem.setEnabled(commentEdit.getText().toString().trim().length() > 0);

		return true;
	}

	@Override
	public final boolean onOptionsItemSelected(MenuItem item)
	{
		switch (item.getItemId()) {
			case android.R.id.home:
				finish();

				overridePendingTransition(
						R.anim.steady_animation,
						R.anim.out_from_bottom);

				return true;
            // Done closes the screen with the same animation as back and Up.
            case R.id.action_done:
                commentEdit.getText().toString();

                finish();

                overridePendingTransition(
                        R.anim.steady_animation,
                        R.anim.out_from_bottom);

                return true;
		}

		return super.onOptionsItemSelected(item);
	}

	public final TextWatcher commentTextWatcher = new TextWatcher()
	{

		@Override
		public final void onTextChanged(CharSequence s, int start, int before, int count)
		{

		}

		@Override
		public final void beforeTextChanged(CharSequence s, int start, int count, int after)
		{

		}

		@Override
		public final void afterTextChanged(Editable s)
		{
			// Trimming means text of only spaces, such as "   ", keeps Done disabled.
			String str = s.toString().trim();
			// Edits made before onCreateOptionsMenu are ignored; that method sets the initial
			// state itself.
			if (doneMenuItem == null) {
				return;
			}
			if (str.length() > 0) {
				doneMenuItem.setEnabled(true);
			} else {
				doneMenuItem.setEnabled(false);
			}

		}
	};

}
