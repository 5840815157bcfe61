/*
 * Single-method contract that receives an EngagementBaseActivity; implementers define what
 * onEngagementReady does.
 */
package app.listeners2;

import com.soltator.activities.EngagementBaseActivity;

public interface EngagementReadyCallback {
    void onEngagementReady(EngagementBaseActivity activity);
}
