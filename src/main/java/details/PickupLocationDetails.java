package details;

/** The details of a chosen pickup location; the picker keeps it and reads nothing from it. */
public class PickupLocationDetails {
}
