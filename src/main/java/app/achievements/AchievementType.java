package app.achievements;

/**
 * The kinds of taste profile achievement a list can open on: style ambassador, or a top rank in a
 * country.
 */
public enum AchievementType {
    AMBASSADOR,
    COUNTRY_TOP
}
