/*
 * Receives the note text together with the flavour keyword list computed for it.
 */
package com.soltator.fragments;

import android.text.Editable;

import com.soltator.restmanager.vivinomodels.FlavorKeywordAndGroup;

import java.util.List;

public interface ReviewCallback {

    void update(Editable text, List<FlavorKeywordAndGroup> keywords);
}
