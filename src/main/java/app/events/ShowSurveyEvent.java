package app.events;

import com.soltator.models.CensusSegmentConfig;

/**
 * Asks the screen on top to show the survey (posted sticky): the census offer of the user's
 * segment (group) that it is for.
 */
public class ShowSurveyEvent {
    public final CensusSegmentConfig config;
    public final String group;

    public ShowSurveyEvent(CensusSegmentConfig config, String group) {
        this.config = config;
        this.group = group;
    }
}
