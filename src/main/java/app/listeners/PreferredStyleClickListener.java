/*
 * Click listener for the preferred-style questionnaire: the action picks the wine colour that is
 * passed, with the clicked view, to the fragment's setupStyleSelection.
 */
package app.listeners;

import android.view.View;

import com.soltator.marketsection.fragments.TasteProfileQuestionnairePreferredStyleFragment;

import questionnaire.WineColorOption;

public final class PreferredStyleClickListener implements View.OnClickListener {
    public final int action;

    public final TasteProfileQuestionnairePreferredStyleFragment fragment;

    public PreferredStyleClickListener(TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragmentVar, int action) {
        this.action = action;
        this.fragment = tasteProfileQuestionnairePreferredStyleFragmentVar;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int defaultStyleCode;
        TasteProfileQuestionnairePreferredStyleFragment tasteProfileQuestionnairePreferredStyleFragmentVar = this.fragment;
        switch (this.action) {
            case 0:
                defaultStyleCode = TasteProfileQuestionnairePreferredStyleFragment.DEFAULT_STYLE_CODE;
                tasteProfileQuestionnairePreferredStyleFragmentVar.setupStyleSelection(view, WineColorOption.RED);
                return;
            // Every action other than 0 lands here and selects DESSERT, so adding another style
            // needs its own case before default.
            default:
                defaultStyleCode = TasteProfileQuestionnairePreferredStyleFragment.DEFAULT_STYLE_CODE;
                tasteProfileQuestionnairePreferredStyleFragmentVar.setupStyleSelection(view, WineColorOption.DESSERT);
                return;
        }
    }
}
