package screens;

/** A screen that reloads its content for a state it keeps, when told its data changed. */
public interface ReloadableScreen {
    Object getCurrentState();

    void reload(Object state);
}
