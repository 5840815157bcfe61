package app.listeners2;

/**
 * Base of the translation screen (TranslationActivity), whose body is TranslationActivity2; its
 * Hilt part is TranslationActivityBase.
 */
public abstract class BaseActivity2 extends TranslationActivity2 {
}
