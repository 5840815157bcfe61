package winetypes;

// Wine "types" of the discover sections that have no WineType value (id -1 in a section).
public enum WineTypeUnknown {
    NATURAL
}
