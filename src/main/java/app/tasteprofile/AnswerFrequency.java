package app.tasteprofile;

/** How often the user drinks a style, as answered in the taste-profile questionnaire. */
public enum AnswerFrequency {
    NEVER,
    RARELY,
    SOMETIMES,
    OFTEN
}
