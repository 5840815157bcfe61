/*
 * Callback contract that receives a SiSuActivity to bind to.
 */
package app.listeners2;

import com.soltator.activities.SiSuActivity;

public interface SiSuActivityBinder {
    void bind(SiSuActivity activity);
}
