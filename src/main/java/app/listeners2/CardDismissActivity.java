/*
 * Popup activity whose dismiss tracking sends the engagement-card dismiss analytics event, tagged
 * with the card id and adventure id held in its fields.
 */
package app.listeners2;

import com.soltator.activities.PopupBaseActivity;
import com.soltator.retrofit.SoltatorGoRestInterface;

import app.analytics.Analytics;

public class CardDismissActivity extends PopupBaseActivity {
  public SoltatorGoRestInterface restService;

  public int cardId;
  public Long adventureId;

  @Override public final void trackDismiss() {
    analytics.track(Analytics.AnalyticsEvent.ENGAGEMENT_CARD_BUTTON_DISMISS, "Card id", cardId, "adventure_id", adventureId);
  }
}
