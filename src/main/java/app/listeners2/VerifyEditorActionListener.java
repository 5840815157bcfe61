/*
 * Submits the verification on any editor action, whatever the action id or key event, and returns
 * false so the event is not reported as consumed.
 */
package app.listeners2;

import android.view.KeyEvent;
import android.widget.TextView;

import com.soltator.activities.VerifyAccountActivity;

public final class VerifyEditorActionListener implements TextView.OnEditorActionListener
{

	public final VerifyAccountActivity activity;

	public VerifyEditorActionListener(VerifyAccountActivity verifyAccountActivity)
	{
		this.activity = verifyAccountActivity;
	}

	@Override
	public final boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent)
	{
		final VerifyAccountActivity verifyAccountActivity = this.activity;
		int defaultValue = VerifyAccountActivity.DEFAULT_VALUE;
		verifyAccountActivity.submit();
		return false;
	}

}
