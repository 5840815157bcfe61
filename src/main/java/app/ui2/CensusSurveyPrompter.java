package app.ui2;

/**
 * The shared prompter of the census survey; BaseNavigationActivity creates it the first time a
 * survey is to be shown.
 */
public final class CensusSurveyPrompter {
    public static CensusSurveyPrompter instance;
}
