package app.feed;

import com.soltator.databasemanager.vivinomodels.UserVintageUnified;

/**
 * How a wine list is shown: as the cellar (cellarMode), and which user action lists a wine
 * (actionType; null for any).
 */
public final class FeedSettings {
    public boolean cellarMode;
    public UserVintageUnified.ActionType actionType;
    // The host screen's condition on the user's wines (UV. columns); empty lists them all
    public String selection = "";
}
