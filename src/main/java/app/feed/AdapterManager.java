package app.feed;

import app.base.ActivityHost;

/**
 * The list of a screen's cards, shown one after the other in the order added.
 */
public class AdapterManager extends ActivityHost {
}
