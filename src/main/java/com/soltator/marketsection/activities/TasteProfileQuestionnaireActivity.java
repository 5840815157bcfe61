/*
 * Declares the taste profile questionnaire screen and adds nothing to QuestionnaireBaseActivity.
 */
package com.soltator.marketsection.activities;

import app.deeplink.QuestionnaireBaseActivity;

public class TasteProfileQuestionnaireActivity extends QuestionnaireBaseActivity {

}
