package app.listeners2;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.soltator.activities.BaseActivity;
import com.soltator.fragments.DecimalReviewFragment;

import soltator.web.app.R;

/**
 * Base of DecimalReviewActivity: a screen that hosts one DecimalReviewFragment, handing it the
 * intent's extras as its arguments. Injection is added by InjectableDecimalReviewActivity.
 */
public abstract class RankingFragment extends BaseActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.decimal_review_container);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.decimal_review_container, DecimalReviewFragment.class, getIntent().getExtras())
                    .commit();
        }
    }
}
