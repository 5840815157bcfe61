/*
 * Maps a campaign type to its enum constant name.
 */
package app.ui2

import com.soltator.restmanager.vivinomodels.ContentWidget.CampaignType

object CampaignTypeName : (CampaignType) -> String {

  override fun invoke(type: CampaignType): String = type.name
}
