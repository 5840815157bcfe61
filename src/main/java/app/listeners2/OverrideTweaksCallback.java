/*
 * Single-method callback that receives an OverrideTweaksActivity to act on.
 */
package app.listeners2;

import com.soltator.activities.OverrideTweaksActivity;

public interface OverrideTweaksCallback {
    void applyOverrideTweaks(OverrideTweaksActivity activity);
}
