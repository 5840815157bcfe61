package app.deeplink;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.soltator.marketsection.fragments.TasteProfileQuestionnaireCompleteFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;
import com.soltator.marketsection.fragments.TasteProfileQuestionnairePriceRangeFragment;

import java.util.Currency;
import java.util.LinkedHashMap;
import java.util.Map;

import app.dispatch3.DispatchRunnable2;

import questionnaire.WineColorOption;
import soltator.web.app.R;

/**
 * The taste profile questionnaire (TasteProfileQuestionnaireActivity): preferred style, then price
 * range, then the closing page, one fragment at a time. It is the wine preference screen that
 * sends the answered style as the user's wine type rating (DispatchRunnable2, case 20).
 */
public abstract class QuestionnaireBaseActivity extends WinePreferenceController implements
        TasteProfileQuestionnairePreferredStyleFragment.OnStyleSelectedListener,
        TasteProfileQuestionnairePriceRangeFragment.OnPriceRangeSelectedListener,
        TasteProfileQuestionnaireCompleteFragment.OnSearchSoltatorListener {

    public WineColorOption preferredStyle;
    public int priceRangeCode;
    public int numSeekBarThumbs;
    public Currency currency;

    public QuestionnaireBaseActivity() {
        addOnContextAvailableListener(new InjectableIxdaTixContextListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_host);
        if (savedInstanceState != null) {
            preferredStyle = (WineColorOption) savedInstanceState.getSerializable("preferredStyle");
        }
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new TasteProfileQuestionnairePreferredStyleFragment())
                    .commit();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("preferredStyle", preferredStyle);
    }

    private void showStep(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void onStyleSelected(WineColorOption styleCode) {
        preferredStyle = styleCode;
        showStep(new TasteProfileQuestionnairePriceRangeFragment());
    }

    @Override
    public void onPriceRangeChanged(int priceRangeCode, int numSeekBarThumbs, Currency currency) {
        this.priceRangeCode = priceRangeCode;
        this.numSeekBarThumbs = numSeekBarThumbs;
        this.currency = currency;
        // The answered style is the wine type the user drinks: sent as the user's wine type rating
        Map<WineColorOption, Float> wineTypeRatings = new LinkedHashMap<>();
        wineTypeRatings.put(preferredStyle, 1f);
        new DispatchRunnable2(20, this, wineTypeRatings).run();
        Fragment complete = new TasteProfileQuestionnaireCompleteFragment();
        // Whether the user has a taste profile, as the screen's start tells it
        complete.setArguments(getIntent().getExtras());
        showStep(complete);
    }

    @Override
    public void onSearchSoltatorClicked() {
        setResult(RESULT_OK);
        finish();
    }
}
