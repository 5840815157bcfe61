package models;

/** A result row that the user can select. */
public class SelectableItem {
    public boolean selected;
}
