package model;

/** The text of a finished chat. */
public class Transcript {
}
