package notation;

/** A format character of one's own: the characters it accepts and whether it may be left out. */
public final class CustomNotation {
    private final char character;
    private final String characterSet;
    private final boolean optional;

    public CustomNotation(char character, String characterSet, boolean optional) {
        this.character = character;
        this.characterSet = characterSet;
        this.optional = optional;
    }

    public char getCharacter() {
        return character;
    }

    public String getCharacterSet() {
        return characterSet;
    }

    public boolean isOptional() {
        return optional;
    }
}
