/*
 * Single-method callback that receives a TranslationActivity to act on.
 */
package app.listeners2;

import com.soltator.activities.TranslationActivity;

public interface TranslationCallback {

    void apply(TranslationActivity activity);
}
