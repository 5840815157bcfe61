/*
 * Shows translated text in a popover placed against an anchor rectangle passed in the launching
 * intent. onCreate inflates the layout and reads the anchor's left, top and height extras. After
 * 200 ms it runs a PopoverPositionTask with those values, the display metrics and the layout
 * params to apply. Click listeners go on the root and the close control, and a background thread
 * is started with work built from this activity.
 */
package app.listeners2;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.soltator.activities.BaseActivity;
import com.soltator.retrofit.SoltatorTranslateRestInterface;
import com.soltator.retrofit.SoltatorTranslateTokenRestInterface;

import javax.inject.Inject;

import soltator.web.app.R;

public class TranslationActivity2 extends BaseActivity {

    public static final int ANCHOR_NONE = 0;

	public TextView translatedTextView;
	public TextView translatedFromView;

	@Inject
	public SoltatorTranslateRestInterface translateRestInterface;
	@Inject
	public SoltatorTranslateTokenRestInterface tokenRestInterface;

	@SuppressWarnings("deprecation")
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.translation_activity);

		translatedTextView = findViewById(R.id.translated_text);
		translatedFromView = findViewById(R.id.translated_from);

		final DisplayMetrics metrics = new DisplayMetrics();
		// getDefaultDisplay and getMetrics are deprecated, hence the suppression; the filled
		// metrics are handed to the positioning task.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);

		// Missing extras default to 0, which places the anchor at the top-left with zero height.
		final int anchorViewLeft = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_LEFT", 0);
		final int anchorViewTop = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_TOP", 0);
		final int anchorViewHeight = getIntent().getIntExtra("BUNDLE_KEY_ANCHOR_HEIGHT", 0);

		ImageView anchorView = findViewById(R.id.anchor);
		final ScrollView scrollView = findViewById(R.id.scroll_view);

		final RelativeLayout.LayoutParams anchorParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Position the popover against the anchor once the scroll view has been laid out.
		scrollView.postDelayed(new PopoverPositionTask(this, anchorViewTop, metrics,
					anchorView, scrollView, anchorParams, anchorViewLeft, anchorViewHeight), 200L);

		this.findViewById(R.id.root).setOnClickListener(new com.google.android.material.textfield.ClickDispatcher(this, 14));

		this.findViewById(R.id.cross).setOnClickListener(new com.stripe.android.paymentsheet.ClickDispatcher(this, 17));

		new Thread(new androidx.compose.ui.platform.DispatchRunnable(this, 16)).start();
	}
}
