package app.ui2;

import com.soltator.CoreApplication;
import com.soltator.models.CensusSegmentConfig;
import com.soltator.restmanager.vivinomodels.SegmentBackend;

import org.greenrobot.eventbus.EventBus;

import app.events.ShowSurveyEvent;

/**
 * The shared prompter of the census survey; BaseNavigationActivity creates it the first time a
 * survey is to be shown. offer asks for the survey of the first of the user's segments that has
 * one, once the last answer's postponement ("census next displayable") has passed.
 */
public final class CensusSurveyPrompter {
    public static CensusSurveyPrompter instance;

    public static void offer(SegmentBackend segments) {
        if (segments == null || segments.segments == null || segments.census == null
                || System.currentTimeMillis() < CoreApplication.instance.getWinePreferences().getLong("census next displayable", 0L)) {
            return;
        }
        for (String group : segments.segments) {
            CensusSegmentConfig config = segments.census.get(group);
            if (config != null) {
                EventBus.getDefault().postSticky(new ShowSurveyEvent(config, group));
                return;
            }
        }
    }
}
