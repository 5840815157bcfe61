/*
 * Declares the injection method that receives a CompareWinesActivity.
 */
package app.listeners2;

import com.soltator.activities.CompareWinesActivity;

public interface CompareWinesActivityInjector {
    void injectActivity(CompareWinesActivity compareWinesActivity);
}
