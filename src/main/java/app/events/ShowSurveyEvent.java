package app.events;

/**
 * Asks the screen on top to show the survey (posted sticky).
 */
public class ShowSurveyEvent {
}
