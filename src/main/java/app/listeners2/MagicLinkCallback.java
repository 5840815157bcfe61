/*
 * Single-method callback that receives a MagicLinkActivity to act on.
 */
package app.listeners2;

import com.soltator.activities.MagicLinkActivity;

public interface MagicLinkCallback {
    void handleMagicLink(MagicLinkActivity activity);
}
