/*
 * Single inject method that InjectableStylePageActivity calls through its generated component.
 */
package app.deeplink;

import com.soltator.marketsection.activities.StylePageDetailActivity;

public interface StylePageInjector {
    void inject(StylePageDetailActivity stylePageDetailActivity);
}
