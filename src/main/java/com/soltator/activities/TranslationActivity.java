package com.soltator.activities;

import app.listeners2.TranslationActivityBase;

/**
 * The translation screen, injected by TranslationActivityBase.
 */
public class TranslationActivity extends TranslationActivityBase {
}
