package app.listeners2;

import com.soltator.activities.BaseActivity;

/**
 * Base of the translation screen (TranslationActivity); its Hilt part is TranslationActivityBase.
 */
public abstract class BaseActivity2 extends BaseActivity {
}
